/*
 * Runs the completion steps of UserRelationsFragment's follow-related requests as RxJava actions,
 * with the step picked by kind. Kinds 0, 2, 3 and 5 serve as doFinally steps that only hide
 * progress. Kinds 1 and 4, and any other value, are success actions that log, show a snackbar and
 * call back into the fragment.
 */
package app.relations;

import logging.Logger;
import com.cigna.bodyandmind.R;

import app.hba1c.ActivityUiKt;

import io.reactivex.functions.Action;

public final class FollowActionRunnable implements Action {
    /**
     * 0 is follow finally, 1 follow success, 2 unfollow finally, 3 accept finally, 4 accept
     * success, 5 ignore finally, and any other value (6 is used) ignore success.
     */
    public final int kind;
    public final UserRelationsFragment target;

    public FollowActionRunnable(UserRelationsFragment userRelationsFragment, int kind) {
        this.kind = kind;
        this.target = userRelationsFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Run from doFinally, so progress is hidden after success, after error and on disposal
            // alike.
            case 0:
                this.target.hideProgress();
                return;
            // Follow succeeded. How the list reacts is left to the subclass's onFollowSuccess.
            case 1: {
                UserRelationsFragment userRelationsFragment = this.target;
                Logger.d("Successfully followed user");
                ActivityUiKt.showSnackbarResource(userRelationsFragment, R.string.follow_request_sent);
                userRelationsFragment.onFollowSuccess();
                return;
            }
            case 2:
                this.target.hideProgress();
                return;
            case 3:
                this.target.hideProgress();
                return;
            // Accept succeeded. onRequestHandled is an empty hook in the base class that
            // subclasses may override.
            case 4: {
                UserRelationsFragment userRelationsFragment = this.target;
                Logger.d("Successfully accepted follow request");
                ActivityUiKt.showSnackbar(userRelationsFragment, userRelationsFragment.getString(R.string.follow_request_accepted));
                userRelationsFragment.onRequestHandled();
                return;
            }
            case 5:
                this.target.hideProgress();
                return;
            // Reached with kind 6 after the ignore request completes, and it also calls
            // onRequestHandled.
            default: {
                UserRelationsFragment userRelationsFragment = this.target;
                Logger.d("Successfully rejected follow request");
                ActivityUiKt.showSnackbarResource(userRelationsFragment, R.string.unfollow_user_success);
                userRelationsFragment.onRequestHandled();
                return;
            }
        }
    }
}
