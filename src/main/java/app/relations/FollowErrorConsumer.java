/*
 * Serves UserRelationsFragment's request chains as an RxJava consumer in two roles chosen by kind.
 * Kinds 1, 2 and 4 are doOnSubscribe hooks that show progress and ignore their value. Kinds 0, 3
 * and any other value receive a Throwable, log it and show a snackbar.
 */
package app.relations;

import logging.Logger;
import android.app.Activity;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.ResponseException;

import app.base.BaseActivity;
import app.hba1c.ActivityUiKt;

import io.reactivex.functions.Consumer;

public final class FollowErrorConsumer implements Consumer {
    /**
     * 0 is follow error, 1 unfollow subscribe, 2 accept subscribe, 3 accept error, 4 ignore
     * subscribe, and any other value (5 is used) ignore error.
     */
    public final int kind;
    public final UserRelationsFragment target;

    public FollowErrorConsumer(UserRelationsFragment userRelationsFragment, int kind) {
        this.kind = kind;
        this.target = userRelationsFragment;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                Activity activity = this.target;
                Throwable error = (Throwable) value;
                Logger.e(error, "Failed to follow user");
                // Every follow failure shows the private-profile message rather than the error's
                // own text.
                ActivityUiKt.showSnackbar(activity, activity.getString(R.string.profile_is_private));
                return;
            }
            // The value here is the subscription's Disposable and is not used.
            case 1: {
                BaseActivity baseActivity = this.target;
                baseActivity.showProgress();
                return;
            }
            case 2: {
                BaseActivity baseActivity = this.target;
                baseActivity.showProgress();
                return;
            }
            case 3: {
                UserRelationsFragment userRelationsFragment = this.target;
                Throwable error = (Throwable) value;
                Logger.e(error, "Error accepting follow request");
                ActivityUiKt.showErrorSnackbar(userRelationsFragment, new ResponseException(error));
                // A failed accept still calls onRequestHandled, unlike the ignore error below.
                userRelationsFragment.onRequestHandled();
                return;
            }
            case 4: {
                BaseActivity baseActivity = this.target;
                baseActivity.showProgress();
                return;
            }
            // Shows the error wrapped in ResponseException and calls no hook.
            default: {
                UserRelationsFragment userRelationsFragment = this.target;
                Throwable error = (Throwable) value;
                Logger.e(error, "Error rejecting follow request");
                ActivityUiKt.showErrorSnackbar(userRelationsFragment, new ResponseException(error));
                return;
            }
        }
    }
}
