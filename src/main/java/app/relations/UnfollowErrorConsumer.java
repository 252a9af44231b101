/*
 * Handles a failed unfollow for one of two screens, chosen by which constructor built it: the
 * relations screen or the user profile fragment. It logs the failure with the user id captured at
 * construction and shows the error in a snackbar.
 */
package app.relations;

import logging.Logger;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorriro.rest.ResponseException;
import com.lorriro.ui.user.UserProfileFragment;

import app.hba1c.ActivityUiKt;

import io.reactivex.functions.Consumer;

public final class UnfollowErrorConsumer implements Consumer {
    public final int kind;
    /**
     * Holds a UserRelationsFragment when kind is 0 and a UserProfileFragment when kind is 1, so
     * the casts in accept match.
     */
    public final Object target;
    public final long userId;

    public UnfollowErrorConsumer(UserRelationsFragment userRelationsFragment, long userId) {
        this.kind = 0;
        this.target = userRelationsFragment;
        // Captured here, so a later change to the fragment's own userId field does not alter the
        // logged id.
        this.userId = userId;
    }

    public UnfollowErrorConsumer(UserProfileFragment userProfileFragment, long userId) {
        this.kind = 1;
        this.target = userProfileFragment;
        this.userId = userId;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        if (kind == 0) {
            UserRelationsFragment userRelationsFragment = (UserRelationsFragment) this.target;
            long relationsUserId = this.userId;
            Throwable error = (Throwable) value;
            Logger.e(error, "Failed to unfollow user with ID: %d", Long.valueOf(relationsUserId));
            ActivityUiKt.showErrorSnackbar(userRelationsFragment, new ResponseException(error));
        } else {
            Fragment userProfileFragment = (UserProfileFragment) this.target;
            long profileUserId = this.userId;
            Throwable error = (Throwable) value;
            String tag = UserProfileFragment.TAG;
            Logger.e(error, "Failed to unfollow user with ID: %d", Long.valueOf(profileUserId));
            // A fragment not attached to an activity returns null here; the snackbar is then
            // skipped, though the error was already logged.
            FragmentActivity activity = userProfileFragment.getActivity();
            if (activity != null) {
                ActivityUiKt.showErrorSnackbar(activity, new ResponseException(error));
            }
        }
    }
}
