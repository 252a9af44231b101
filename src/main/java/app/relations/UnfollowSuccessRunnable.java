/*
 * Completes a successful unfollow on either the relations screen or the user profile fragment,
 * picked by the constructor. Both paths log the user id and choose the snackbar text from the
 * cancelled flag: the cancelled message when true, the unfollow message otherwise. The relations
 * path then calls onUnfollowSuccess, and the profile path reloads the profile.
 */
package app.relations;

import logging.Logger;
import androidx.fragment.app.FragmentActivity;

import com.cigna.bodyandmind.R;
import com.lorriro.ui.user.UserProfileFragment;

import app.hba1c.ActivityUiKt;

import io.reactivex.functions.Action;

public final class UnfollowSuccessRunnable implements Action {
    public final int kind;
    /**
     * Only chooses which message is shown.
     */
    public final boolean cancelled;
    public final Object target;
    public final long userId;

    public UnfollowSuccessRunnable(UserRelationsFragment userRelationsFragment, long userId, boolean cancelled) {
        this.kind = 0;
        this.target = userRelationsFragment;
        this.userId = userId;
        this.cancelled = cancelled;
    }

    public UnfollowSuccessRunnable(UserProfileFragment userProfileFragment, long userId, boolean cancelled) {
        this.kind = 1;
        this.target = userProfileFragment;
        this.userId = userId;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        String message;
        int kind = this.kind;
        // Used only on the profile path. It ends up as the negation of cancelled, so cancelled
        // true selects follow_request_cancelled.
        boolean unfollowed = true;
        if (kind == 0) {
            UserRelationsFragment userRelationsFragment = (UserRelationsFragment) this.target;
            long relationsUserId = this.userId;
            boolean requestCancelled = this.cancelled;
            Logger.d("Successfully unfollowed user with ID: %d", Long.valueOf(relationsUserId));
            // The same choice as the profile path, written inline: cancelled true selects
            // follow_request_cancelled.
            ActivityUiKt.showSnackbar(userRelationsFragment, requestCancelled ? userRelationsFragment.getString(R.string.follow_request_cancelled) : userRelationsFragment.getString(R.string.unfollow_user_success));
            userRelationsFragment.onUnfollowSuccess();
        } else {
            UserProfileFragment userProfileFragment = (UserProfileFragment) this.target;
            long profileUserId = this.userId;
            boolean requestCancelled = this.cancelled;
            String tag = UserProfileFragment.TAG;
            Logger.d("Successfully unfollowed user with ID: %d", Long.valueOf(profileUserId));
            FragmentActivity activity = userProfileFragment.getActivity();
            // With no attached activity the snackbar is skipped, but reloadProfile still runs.
            if (activity != null) {
                if (requestCancelled) {
                    unfollowed = false;
                }
                if (unfollowed) {
                    message = userProfileFragment.getString(R.string.unfollow_user_success);
                } else {
                    message = userProfileFragment.getString(R.string.follow_request_cancelled);
                }
                ActivityUiKt.showSnackbar(activity, message);
            }
            userProfileFragment.reloadProfile();
        }
    }
}
