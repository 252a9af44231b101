/*
 * Routes RxJava results from the data privacy screen to one of three handlers, picked by the mode
 * fixed at construction. Mode 0 and any mode other than 1 treat the value as a Throwable, log it
 * and show it in an error snackbar on the activity; they differ only in the log message. Mode 1
 * treats the value as a UserProfile, saves it through the activity's UserSessionManager, then sets
 * the result and finishes the activity.
 */
package app.ui.callbacks;

import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.ui.init.DataPrivacyActivity;

import app.hba1c.ActivityUiKt;
import io.reactivex.functions.Consumer;
import logging.Logger2;
import login2.UserSessionManager;

public final class DataPrivacyCallback implements Consumer {
    public final DataPrivacyActivity activity;
    public final int mode;

    public DataPrivacyCallback(DataPrivacyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void accept(Object t) {
        // Each branch casts t to the type its mode expects, so the caller must pair the mode with
        // the matching stream slot: a UserProfile for mode 1 and a Throwable otherwise. A mismatch
        // throws ClassCastException.
        switch (this.mode) {
            case 0: {
                DataPrivacyActivity activity = this.activity;
                Throwable error = (Throwable) t;
                Logger2.error(error, "Failed to accept data privacy");
                ActivityUiKt.showErrorSnackbar(activity, new ResponseException(error));
                return;
            }
            case 1: {
                DataPrivacyActivity activity = this.activity;
                UserProfile profile = (UserProfile) t;
                Logger2.info("Successfully retrieved user details");
                UserSessionManager userSessionManager = activity.getUserSessionManager();
                userSessionManager.saveUserProfile(profile);
                // -1 is Activity.RESULT_OK, which goes back to the activity that started this one.
                activity.setResult(-1);
                activity.finish();
                return;
            }
            default: {
                DataPrivacyActivity activity = this.activity;
                Throwable error = (Throwable) t;
                Logger2.error(error, "Failed to retrieve user details");
                ActivityUiKt.showErrorSnackbar(activity, new ResponseException(error));
                return;
            }
        }
    }
}
