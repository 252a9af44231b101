/*
 * Button listener for a RateAppActivity dialog that cancels the dialog and then finishes the
 * stored activity.
 */
package app.appactions;

import android.content.DialogInterface;

import com.urbanairship.actions.RateAppActivity;

/**
 * Dismisses the dialog and finishes the activity.
 */
public class RateAppNegativeListener implements DialogInterface.OnClickListener {
    public final RateAppActivity activity;

    public RateAppNegativeListener(RateAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The button id is ignored, so any click routed to this listener closes the dialog and
        // ends the activity.
        dialog.cancel();
        activity.finish();
    }
}
