/*
 * Routes RxJava results from the terms and conditions screen by the mode given at construction.
 * Mode 0 and any mode other than 1 log a Throwable and show it in an error snackbar, differing
 * only in the log message. Mode 1 saves the received UserProfile through the activity's
 * UserSessionManager, then reports result -1 (Activity.RESULT_OK) and finishes.
 */
package app.ui.callbacks;

import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.ui.init.TAndCsActivity;

import app.hba1c.ActivityUiKt;
import io.reactivex.functions.Consumer;
import logging.Logger2;
import login2.UserSessionManager;

public final class TAndCsCallback implements Consumer {
    public final TAndCsActivity activity;
    public final int mode;

    public TAndCsCallback(TAndCsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void accept(Object t) {
        switch (this.mode) {
            case 0: {
                TAndCsActivity activity = this.activity;
                // Mode 0 is the error handler that TAndCsClickListener attaches to the
                // accept-terms request, which is why its message names that step.
                Throwable error = (Throwable) t;
                Logger2.error(error, "Failed to accept terms and conditions");
                ActivityUiKt.showErrorSnackbar(activity, new ResponseException(error));
                return;
            }
            case 1: {
                TAndCsActivity activity = this.activity;
                UserProfile profile = (UserProfile) t;
                Logger2.info("Successfully retrieved user details");
                UserSessionManager userSessionManager = activity.getUserSessionManager();
                userSessionManager.saveUserProfile(profile);
                activity.setResult(-1);
                activity.finish();
                return;
            }
            default: {
                TAndCsActivity activity = this.activity;
                Throwable error = (Throwable) t;
                Logger2.error(error, "Failed to retrieve user details");
                ActivityUiKt.showErrorSnackbar(activity, new ResponseException(error));
                return;
            }
        }
    }
}
