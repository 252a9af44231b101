/*
 * Button listener that opens the stored store Uri with an ACTION_VIEW intent started from the
 * RateAppActivity, then cancels the dialog and finishes the activity.
 */
package app.appactions;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.urbanairship.actions.RateAppActivity;

import com.urbanairship.Logger;

/**
 * Opens the store link, then dismisses the dialog and finishes the activity.
 */
public class RateAppPositiveListener implements DialogInterface.OnClickListener {
    public final RateAppActivity activity;
    public final Uri uri;

    public RateAppPositiveListener(RateAppActivity activity, Uri marketUri) {
        super();
        this.activity = activity;
        this.uri = marketUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // If no app can handle the intent, the ActivityNotFoundException is only logged and not
        // rethrown, so the cleanup below still runs.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(e, "No web browser available to handle request to open the store link.");
        }
        // Reached whether or not the store link opened.
        dialog.cancel();
        activity.finish();
    }
}
