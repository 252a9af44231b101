/*
 * Cancel listener tied to a RateAppActivity. When the dialog is cancelled, it cancels the dialog
 * and then finishes the stored activity.
 */
package app.appactions;

import android.content.DialogInterface;

import com.urbanairship.actions.RateAppActivity;

/**
 * Finishes the activity when the dialog is cancelled.
 */
public class RateAppCancelListener implements DialogInterface.OnCancelListener {
    public final RateAppActivity activity;

    public RateAppCancelListener(RateAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.cancel();
        // Finishing here means that backing out of the dialog also closes the activity.
        activity.finish();
    }
}
