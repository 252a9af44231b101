/*
 * Base screen for lists of user relations that reacts to the adapter's follow actions: follow,
 * unfollow, cancel a pending request, accept and reject. Every action stores its target in userId.
 * Follow and accept send their request at once, while unfollow, cancel and reject first show a
 * yes/no dialog whose FollowDialogCallback reads userId when confirmed. Requests run on
 * subscribeScheduler, report on observeScheduler and join one CompositeDisposable, with helper
 * classes showing progress, hiding it in doFinally and reporting the outcome. Subclasses supply
 * the follow success, unfollow success and pending-state reactions.
 */
package app.relations;

import io.reactivex.Scheduler;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.cigna.bodyandmind.R;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.rest.model.relations.UserRelationsInfo;

import adapters.RelationsAdapterBase;
import app.base.ToolbarActivity;
import app.di.RetryErrorMapper2;
import app.di.UserService;
import dialogs.ActionDialogs;
import dialogs.DialogButtonListener;
import login2.UserSessionManager;

import io.reactivex.internal.operators.completable.CompletableDoFinally;
import io.reactivex.internal.operators.completable.CompletableResumeNext;

public abstract class UserRelationsFragment extends ToolbarActivity implements RelationsAdapterBase.RelationsActionListener {
    /**
     * Request code matched in onActivityResult.
     */
    public static final int FOLLOW_REQUEST = 777;
    public UserService relationsRepository;
    public UserSessionManager userCache;
    /**
     * Overwritten by every action and read by dialog callbacks when a button is pressed, so it
     * holds whichever id the latest action stored.
     */
    public long userId;
    public Scheduler subscribeScheduler;
    public Scheduler observeScheduler;
    public UserRelationsInfo relationsInfo;

    @Override
    public void setupActivity() {
        super.setupActivity();
        // Read from the model manager when the screen is set up.
        this.relationsInfo = getModelManager().userRelations;
    }

    @Override
    public void onCategoryHeader(UserRelationsInfo.Category category, String header) {
    }

    @Override
    public void onCancelFollowRequest(long id) {
        this.userId = id;
        String message = getString(R.string.dialog_cancel_request_message);
        showConfirmDialog(message, new FollowDialogCallback(this, 0));
    }

    /**
     * Empty hook run from the dialog's no button through FollowDialogCallback kind 2.
     */
    public void onIgnored() {
    }

    /**
     * Empty hook run after an accept succeeds or fails, after an ignore succeeds, or when a
     * FOLLOW_REQUEST result of 1 arrives.
     */
    public void onRequestHandled() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for FOLLOW_REQUEST never reach super, and only result code 1 calls
        // onRequestHandled; other codes are dropped.
        if (requestCode == FOLLOW_REQUEST) {
            if (resultCode == 1) {
                onRequestHandled();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFollow(long id) {
        this.userId = id;
        // Progress is shown directly, because this chain has no doOnSubscribe hook, unlike
        // unfollow and accept.
        showProgress();
        CompositeDisposable disposables = getDisposables();
        UserService userService = this.relationsRepository;
        long followedId = this.userId;
        Completable request = userService.api.followUser(followedId);
        // CompletableResumeNext passes any error to RetryErrorMapper2 for the Completable to
        // continue with, and each request passes its own number.
        RetryErrorMapper2 errorMapper = new RetryErrorMapper2(userService, 15);
        Completable completable = new CompletableResumeNext(request, errorMapper).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler);
        // FollowActionRunnable kind 0 hides progress in doFinally. Success goes to kind 1 and
        // failure to FollowErrorConsumer kind 0.
        disposables.add(new CompletableDoFinally(completable, new FollowActionRunnable(this, 0)).subscribe(new FollowActionRunnable(this, 1), new FollowErrorConsumer(this, 0)));
        // Marked pending right away, before the request finishes, and nothing here clears it on
        // failure.
        setFollowPending(true, String.valueOf(this.userId));
    }

    @Override
    public void onUnfollow(long id) {
        this.userId = id;
        String message = getString(R.string.dialog_unfollow_user_message);
        showConfirmDialog(message, new FollowDialogCallback(this, 1));
    }

    public abstract void onFollowSuccess();

    public abstract void onUnfollowSuccess();

    public abstract void setFollowPending(boolean pending, String userId);

    /**
     * Shows a yes/no dialog with yes wired to the given callback and no wired to
     * FollowDialogCallback kind 2, which hides progress and calls onIgnored.
     */
    public final void showConfirmDialog(String message, ActionDialogs.Callback callback) {
        String yes = getString(R.string.yes);
        String no = getString(R.string.no);
        FollowDialogCallback followDialogCallback = new FollowDialogCallback(this, 2);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps do not dismiss it; only a button does.
        builder.setCancelable(false);
        if (message != null) {
            builder.setMessage(message);
        }
        if (yes != null) {
            DialogButtonListener positiveListener = new DialogButtonListener(callback, 1);
            builder.setPositiveButton(yes, positiveListener);
        }
        if (no != null) {
            DialogButtonListener negativeListener = new DialogButtonListener(followDialogCallback, 2);
            builder.setNegativeButton(no, negativeListener);
        }
        builder.show();
    }

    /**
     * Sends an unfollow for id. cancelled only picks the success message, true for a withdrawn
     * pending request. Both the cancel and unfollow confirmations call this.
     */
    public final void updateFollowStatus(long id, boolean cancelled) {
        CompositeDisposable disposables = getDisposables();
        UserService userService = this.relationsRepository;
        Completable request = userService.api.unfollowUser(id);
        RetryErrorMapper2 errorMapper = new RetryErrorMapper2(userService, 25);
        // FollowErrorConsumer kind 1 shows progress on subscribe, and FollowActionRunnable kind 2
        // hides it when the chain ends.
        Completable completable = new CompletableResumeNext(request, errorMapper).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler).doOnSubscribe(new FollowErrorConsumer(this, 1));
        // The success and error handlers capture id now, so they report on this user even if
        // userId changes before the response.
        disposables.add(new CompletableDoFinally(completable, new FollowActionRunnable(this, 2)).subscribe(new UnfollowSuccessRunnable(this, id, cancelled), new UnfollowErrorConsumer(this, id)));
    }

    @Override
    public void onAcceptFollowRequest(long id) {
        // No confirmation. Progress comes from FollowErrorConsumer kind 2 on subscribe, success
        // goes to FollowActionRunnable kind 4 and failure to FollowErrorConsumer kind 3.
        this.userId = id;
        CompositeDisposable disposables = getDisposables();
        UserService userService = this.relationsRepository;
        long requesterId = this.userId;
        Completable request = userService.api.acceptFollowRequest(requesterId);
        RetryErrorMapper2 errorMapper = new RetryErrorMapper2(userService, 17);
        Completable completable = new CompletableResumeNext(request, errorMapper).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler).doOnSubscribe(new FollowErrorConsumer(this, 2));
        disposables.add(new CompletableDoFinally(completable, new FollowActionRunnable(this, 3)).subscribe(new FollowActionRunnable(this, 4), new FollowErrorConsumer(this, 3)));
        // Tracked right after subscribing, before the outcome is known.
        trackPageView(EventCategory.SOCIAL, EventAction.RELATIONS_ACCEPT_FOLLOW_REQUEST, String.valueOf(id));
    }

    @Override
    public void onRejectFollowRequest(long id) {
        // Confirming leads to FollowDialogCallback kind 3, which sends the ignore request.
        this.userId = id;
        String message = getString(R.string.dialog_reject_follow_request_message);
        showConfirmDialog(message, new FollowDialogCallback(this, 3));
    }

    /**
     * Created with the instance, so getDisposables returns the same set on every call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The subscriptions of the requests this screen starts. */
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
