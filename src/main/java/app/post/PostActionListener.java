/*
 * Click handler for a post, reused for four actions chosen by type: showing who liked the post,
 * toggling the like, opening the delete or report menu, and opening the author's profile. Most
 * actions reach the rest of the app as PostEvent values pushed into the holder's actions subject.
 * The profile action instead navigates directly. The like toggle changes the Post held here in
 * place and then rebinds the holder from it.
 */
package app.post;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.navigation.NavController;

import app.events.PostEvent;
import app.inject.UserProfileAction;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.enterprise.challenge.Post;
import com.lorriro.rest.model.enterprise.challenge.User;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.Navigation;

public final class PostActionListener implements View.OnClickListener {
    public final int type;
    public final PostViewHolder holder;
    public final Post post;

    public PostActionListener(PostViewHolder holder, Post post, int type) {
        this.type = type;
        this.holder = holder;
        this.post = post;
    }

    /**
     * The two-argument constructor always builds the show-likes listener (type 0).
     */
    public PostActionListener(Post post, PostViewHolder holder) {
        this.type = 0;
        this.post = post;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Post post = this.post;
                PostViewHolder holder = this.holder;
                // A tap on a post with no likes does nothing, so an empty likes list is never
                // requested.
                if (post.getLikesCount() > 0) {
                    holder.getActionsSubject().onNext(new PostEvent.ShowLikes(post.getId()));
                }
                return;
            }
            case 1: {
                PostViewHolder holder = this.holder;
                Post post = this.post;
                // The event carries the liked flag from before the toggle; for example, liked
                // false with 5 likes emits ToggleLike(id, false), after which the post shows 6
                // likes and liked true.
                holder.getActionsSubject().onNext(new PostEvent.ToggleLike(post.getId(), post.getLiked()));
                // The count must change before liked flips, because this line reads the old flag
                // to choose between adding and subtracting.
                post.setLikesCount(post.getLiked() ? post.getLikesCount() - 1 : post.getLikesCount() + 1);
                post.setLiked(!post.getLiked());
                holder.bindLikes(post);
                holder.getLikeButton().setImageDrawable(holder.getLikeDrawable(post.getLiked()));
                return;
            }
            case 2: {
                PostViewHolder holder = this.holder;
                Post post = this.post;
                String postId = post.getId();
                // Both ids are turned into strings before they are compared.
                String authorId = String.valueOf(post.getUser().getId());
                // The popup is anchored to the comment button, not to the clicked view.
                PopupMenu menu = new PopupMenu(holder.getView().getContext(), holder.getCommentButton());
                MenuInflater menuInflater = menu.getMenuInflater();
                // The author may delete the post; anyone else may only report it
                if (Intrinsics.areEqual(String.valueOf(holder.getPresenter().getUserId()), authorId)) {
                    menuInflater.inflate(R.menu.menu_delete, menu.getMenu());
                } else {
                    menuInflater.inflate(R.menu.menu_report, menu.getMenu());
                }
                menu.setOnMenuItemClickListener(new PostMenuListener(holder, postId, post));
                menu.show();
                return;
            }
            // Any type other than 0, 1 or 2 lands here.
            default: {
                PostViewHolder holder = this.holder;
                Post post = this.post;
                // The current user's own avatar opens nothing.
                if (!holder.getPresenter().isCurrentUser(post.getUser())) {
                    NavController controller = Navigation.findNavController(view);
                    User user = post.getUser();
                    controller.navigate(new UserProfileAction(user));
                }
                return;
            }
        }
    }
}
