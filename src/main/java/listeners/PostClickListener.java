package listeners;

import android.view.View;

import com.lorriro.feature.newchallenge.post.PostView;
import com.lorriro.rest.model.enterprise.challenge.Post;

/**
 * Click handler of a post card: type 0 is the author's avatar, 1 the likes count, 2 the like
 * button and any other value the comment button. Each is passed to the card's action listener,
 * if it has one.
 */
public final class PostClickListener implements View.OnClickListener {
    public final int type;
    public final PostView view;
    public final Post post;

    public PostClickListener(PostView view, Post post, int type) {
        this.type = type;
        this.view = view;
        this.post = post;
    }

    /**
     * The likes count of a card.
     */
    public PostClickListener(Post post, PostView view) {
        this(view, post, 1);
    }

    @Override
    public final void onClick(View clicked) {
        PostView.PostActionListener listener = view.getActionListener();
        if (listener == null) {
            return;
        }
        switch (type) {
            case 0:
                listener.onUserClick(post.getUser());
                return;
            case 1:
                listener.onPostClick(post);
                return;
            case 2:
                listener.onLikeClick(post);
                return;
            default:
                listener.onCommentClick(post);
        }
    }
}
