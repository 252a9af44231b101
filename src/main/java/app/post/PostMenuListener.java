/*
 * Handles clicks on the post popup's items by turning the delete and report items into PostEvents
 * on the holder's actions subject. Returning true marks the click as consumed, while any other
 * item returns false and emits nothing.
 */
package app.post;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.events.PostEvent;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.enterprise.challenge.Post;

public final class PostMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final PostViewHolder holder;
    public final String postId;
    public final Post post;

    public PostMenuListener(PostViewHolder holder, String postId, Post post) {
        this.holder = holder;
        this.postId = postId;
        this.post = post;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PostViewHolder holder = this.holder;
        String postId = this.postId;
        Post post = this.post;
        int itemId = menuItem.getItemId();
        boolean handled = true;
        if (itemId != R.id.menu_delete) {
            if (itemId != R.id.menu_report) {
                handled = false;
            } else {
                holder.getActionsSubject().onNext(new PostEvent.Report(postId));
            }
        } else {
            // Delete sends the whole Post along with its id, while report sends only the id.
            holder.getActionsSubject().onNext(new PostEvent.Delete(postId, post));
        }
        return handled;
    }
}
