/*
 * Gives each row of followed users one Unfollow button, which reports the user's id to onUnfollow,
 * and hides the second button.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.relations.Result;

/** The people the user follows; each can be unfollowed. */
public final class FollowingAdapter extends RelationsAdapterBase {

    public FollowingAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindActions(Result user, Button primary, Button secondary) {
        primary.setText(R.string.relations_unfollow);
        primary.setOnClickListener(v -> {
            // While no listener is set, the tap does nothing.
            if (listener != null) listener.onUnfollow(user.getId());
        });
        // The button is hidden again on every bind and is never shown in this list.
        secondary.setVisibility(View.GONE);
    }
}
