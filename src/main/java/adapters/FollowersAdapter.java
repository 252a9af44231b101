/*
 * Gives each follower row one Remove button, which reports the user's id to onUnfollow, and hides
 * the second button.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.relations.Result;

/** The user's followers; a follower can be removed. */
public final class FollowersAdapter extends RelationsAdapterBase {

    public FollowersAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindActions(Result user, Button primary, Button secondary) {
        primary.setText(R.string.relations_remove);
        primary.setOnClickListener(v -> {
            // This is the same callback that FollowingAdapter's Unfollow button uses, and only the
            // id is passed, so the listener cannot tell which list the tap came from.
            if (listener != null) listener.onUnfollow(user.getId());
        });
        secondary.setVisibility(View.GONE);
    }
}
