/*
 * Runs the action behind a confirmation dialog button for UserRelationsFragment, chosen by kind.
 * Kinds 0 and 1 unfollow through updateFollowStatus, kind 2 is the shared no-button handler, and
 * any other kind sends an ignore request itself and tracks it. Every branch except kind 2 reads
 * the target from the fragment's userId field when the button is pressed, not when the dialog was
 * built.
 */
package app.relations;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;

import app.di.RetryErrorMapper2;
import app.di.UserService;
import dialogs.ActionDialogs;

import io.reactivex.internal.operators.completable.CompletableDoFinally;
import io.reactivex.internal.operators.completable.CompletableResumeNext;

public final class FollowDialogCallback implements ActionDialogs.Callback {
    /**
     * 0 is cancel pending request, 1 unfollow, 2 the no button, and 3 (from onRejectFollowRequest)
     * ignore.
     */
    public final int kind;
    public final UserRelationsFragment target;

    public FollowDialogCallback(UserRelationsFragment userRelationsFragment, int kind) {
        this.kind = kind;
        this.target = userRelationsFragment;
    }

    @Override
    public final void onConfirm() {
        switch (this.kind) {
            // Cancels a pending request by unfollowing with cancelled set to true, so the success
            // snackbar says the request was cancelled.
            case 0: {
                UserRelationsFragment userRelationsFragment = this.target;
                userRelationsFragment.showProgress();
                userRelationsFragment.updateFollowStatus(userRelationsFragment.userId, true);
                userRelationsFragment.trackPageView(EventCategory.SOCIAL, EventAction.RELATIONS_CANCEL_PENDING_FOLLOW_REQUEST, String.valueOf(userRelationsFragment.userId));
                return;
            }
            case 1: {
                UserRelationsFragment userRelationsFragment = this.target;
                // Plain unfollow. Progress comes from updateFollowStatus's subscribe hook, and
                // setFollowPending(false) runs at once, before the request completes.
                userRelationsFragment.updateFollowStatus(userRelationsFragment.userId, false);
                userRelationsFragment.setFollowPending(false, String.valueOf(userRelationsFragment.userId));
                return;
            }
            // No button. Hides progress and calls the onIgnored hook.
            case 2: {
                UserRelationsFragment userRelationsFragment = this.target;
                userRelationsFragment.hideProgress();
                userRelationsFragment.onIgnored();
                return;
            }
            // Builds the same chain shape as the fragment's own requests, with its own handler
            // kinds.
            default: {
                UserRelationsFragment userRelationsFragment = this.target;
                CompositeDisposable disposables = userRelationsFragment.getDisposables();
                UserService userService = userRelationsFragment.relationsRepository;
                long userId = userRelationsFragment.userId;
                Completable request = userService.api.ignoreFollowRequest(userId);
                // CompletableResumeNext hands any error of the request to RetryErrorMapper2, which
                // returns the Completable to continue with.
                RetryErrorMapper2 errorMapper = new RetryErrorMapper2(userService, 28);
                // Work runs on subscribeScheduler, results arrive on observeScheduler, and
                // FollowErrorConsumer kind 4 shows progress on subscribe.
                Completable completable = new CompletableResumeNext(request, errorMapper).subscribeOn(userRelationsFragment.subscribeScheduler).observeOn(userRelationsFragment.observeScheduler).doOnSubscribe(new FollowErrorConsumer(userRelationsFragment, 4));
                FollowActionRunnable finallyAction = new FollowActionRunnable(userRelationsFragment, 5);
                // doFinally with kind 5 hides progress whatever the outcome. Success goes to
                // FollowActionRunnable kind 6 and failure to FollowErrorConsumer kind 5, and the
                // subscription joins the fragment's disposables.
                disposables.add(new CompletableDoFinally(completable, finallyAction).subscribe(new FollowActionRunnable(userRelationsFragment, 6), new FollowErrorConsumer(userRelationsFragment, 5)));
                // Tracking runs right after subscribing, whether or not the request later
                // succeeds.
                userRelationsFragment.trackPageView(EventCategory.SOCIAL, EventAction.RELATIONS_IGNORE_FOLLOW_REQUEST, String.valueOf(userRelationsFragment.userId));
                return;
            }
        }
    }
}
