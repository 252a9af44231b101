/*
 * Navigates from a post on click, passing the Post to the destination as a Gson-serialized JSON
 * string. Type 0 opens the post detail screen. Any other type opens post creation with
 * CreatePostParams that carry the post's id and JSON, with the first two parameters left null.
 */
package app.post;

import android.view.View;

import androidx.navigation.NavController;

import app.inject.CreatePostAction;
import app.inject.PostDetailAction;

import com.lorriro.feature.newchallenge.post.create.CreatePostParams;
import com.lorriro.rest.model.enterprise.challenge.Post;

import com.google.gson.Gson;
import androidx.navigation.Navigation;

public final class PostNavigationListener implements View.OnClickListener {
    public final int type;
    public final Post post;

    public PostNavigationListener(Post post, int type) {
        this.type = type;
        this.post = post;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Post post = this.post;
                // The JSON is built when the click happens, so it reflects the post's fields at
                // that moment, including any like changes made in place.
                String serializedPost = new Gson().toJson(post);
                NavController controller = Navigation.findNavController(view);
                controller.navigate(new PostDetailAction(serializedPost));
                return;
            }
            default: {
                Post post = this.post;
                String serializedPost = new Gson().toJson(post);
                NavController controller = Navigation.findNavController(view);
                // The post id and its JSON go in the last two parameters, and both leading
                // parameters are passed as null.
                CreatePostParams params = new CreatePostParams(null, null, post.getId(), serializedPost);
                controller.navigate(new CreatePostAction(params));
                return;
            }
        }
    }
}
