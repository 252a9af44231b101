/*
 * Gives each follow-request row an Accept and a Reject button. They report the row user's id to
 * the listener's onAcceptFollowRequest or onRejectFollowRequest.
 */
package adapters;

import android.content.Context;
import android.widget.Button;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.relations.Result;

/** Requests to follow the user; each can be accepted or rejected. */
public final class FollowRequestsAdapter extends RelationsAdapterBase {

    public FollowRequestsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindActions(Result user, Button primary, Button secondary) {
        primary.setText(R.string.relations_accept);
        primary.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still gets the tap; while
            // it is null the tap does nothing.
            if (listener != null) listener.onAcceptFollowRequest(user.getId());
        });
        secondary.setText(R.string.relations_reject);
        secondary.setOnClickListener(v -> {
            if (listener != null) listener.onRejectFollowRequest(user.getId());
        });
    }
}
