/*
 * Handles the user actions on a single challenge screen, with the int mode choosing one of five
 * behaviours over the same fragment, challenge id and view. Every mode first records an analytics
 * event labelled with the challenge id. Mode 0 joins the challenge through the repository's
 * service and wires ChallengeViewConsumer modes 4 and 5, ChallengeLoadConsumer mode 1 and
 * UiActionRunnable in as the subscribe, error, success and finally handlers. Mode 2 leaves the
 * challenge through LeaveChallengeCallback. Modes 1 and 3 read the fragment's currentChallenge, so
 * they need a finished load, and any other mode opens the trackers.
 */
package app.challenge;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.actions.LeaveChallengeCallback;
import app.di.EnterpriseChallengeService;
import app.di.ErrorResponseMapper;
import app.inject.UiActionRunnable;
import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.enterprise.challenge.Challenge;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Single;
import io.reactivex.exceptions.Exceptions;
import rxcallbacks.SingleDoFinally;
import rxcallbacks.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleResumeNext;
import java.util.Objects;

public final class ChallengeActionConsumer2 implements Consumer {
    /**
     * Selects the branch in accept: 0 to 3 each have a case, and any other value falls through to
     * the trackers branch.
     */
    public final int mode;
    public final ChallengeFragment2 owner;
    /**
     * Sent to the join and leave calls, put into every analytics label and passed to the
     * leaderboard.
     */
    public final String challengeId;
    public final ChallengeFragment2.ChallengeFragmentView view;

    public ChallengeActionConsumer2(ChallengeFragment2 challengeFragment2, String str, ChallengeFragment2.ChallengeFragmentView challengeFragmentView, int i) {
        this.mode = i;
        this.owner = challengeFragment2;
        this.challengeId = str;
        this.view = challengeFragmentView;
    }

    @Override
    public final void accept(Object obj) {
        // No branch reads the incoming object, so only the captured fields drive the action.
        switch (this.mode) {
            case 0:
                ChallengeFragment2 owner = this.owner; String challengeId = this.challengeId; ChallengeFragment2.ChallengeFragmentView view = this.view;
                // These checks run before any side effect, so a null field throws before analytics
                // is tracked or any request is made.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullParameter(view, "$view");
                ManagerAnalytics.trackEvent(owner.analytics, EventCategory.CHALLENGE, EventAction.JOIN, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId), null, 8);
                Logger.info("Join to the challenge");
                ChallengeRepository challengeRepository = owner.challengeRepository;
                Objects.requireNonNull(challengeRepository);
                EnterpriseChallengeService enterpriseChallengeService = challengeRepository.challengeService;
                Objects.requireNonNull(enterpriseChallengeService);
                Single joinSingle = enterpriseChallengeService.api.joinChallenge(challengeId);
                ErrorResponseMapper errorMapper = new ErrorResponseMapper(enterpriseChallengeService, 12);
                Objects.requireNonNull(joinSingle);
                // Errors from the raw join call go to ErrorResponseMapper, whose returned Single
                // takes the place of the failed one. subscribeOn runs the call on the repository's
                // io scheduler, and observeOn delivers results on its main scheduler, where the
                // view is updated.
                Single single = new SingleResumeNext<>(joinSingle, errorMapper).subscribeOn(challengeRepository.ioScheduler).observeOn(challengeRepository.mainScheduler);
                ChallengeViewConsumer onSubscribe = new ChallengeViewConsumer(view, 4);
                UiActionRunnable onFinally = new UiActionRunnable(view);
                ChallengeLoadConsumer onSuccess = new ChallengeLoadConsumer(owner, view, 1);
                ChallengeViewConsumer onError = new ChallengeViewConsumer(view, 5);
                // The wrapping order matters: DoOnSubscribe sets refreshing through mode 4 first,
                // DoFinally runs UiActionRunnable after success or error, and this core observer
                // routes the value to ChallengeLoadConsumer mode 1 and the error to
                // ChallengeViewConsumer mode 5.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                try {
                    SingleDoFinally.DoFinallyObserver finallyObserver = new SingleDoFinally.DoFinallyObserver<>(observer, onFinally);
                    // A NullPointerException is rethrown unchanged. Any other Throwable goes to
                    // Exceptions.throwIfFatal and is rethrown as a NullPointerException carrying it as the cause.
                    // The outer block repeats this for building the finally observer.
                    try {
                        single.subscribe(new SingleDoOnSubscribe.DoOnSubscribeSingleObserver<>(finallyObserver, onSubscribe));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
                // The innermost ConsumerSingleObserver is the Disposable that gets registered, so
                // disposing the fragment's set cancels a join that is still running.
                owner.disposables.add(observer);
                return;
            case 1:
                ChallengeFragment2 owner2 = this.owner; String challengeId2 = this.challengeId; ChallengeFragment2.ChallengeFragmentView view2 = this.view;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Intrinsics.checkNotNullParameter(challengeId2, "$challengeId");
                Intrinsics.checkNotNullParameter(view2, "$view");
                ManagerAnalytics.trackEvent(owner2.analytics, EventCategory.CHALLENGE, EventAction.VIEW_CHALLENGE_MORE_INFO, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId2), null, 8);
                // currentChallenge is set by ChallengeLoadConsumer mode 0. Before that load
                // finishes, this branch throws an uninitialized-property exception instead of
                // showing the description.
                Challenge challenge = owner2.currentChallenge;
                if (challenge != null) {
                    view2.showDescription(challenge.getContent().getDescription());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentChallenge");
                    throw null;
                }
            case 2:
                ChallengeFragment2 owner3 = this.owner; String challengeId3 = this.challengeId; ChallengeFragment2.ChallengeFragmentView view3 = this.view;
                Intrinsics.checkNotNullParameter(owner3, "this$0");
                Intrinsics.checkNotNullParameter(challengeId3, "$challengeId");
                Intrinsics.checkNotNullParameter(view3, "$view");
                ManagerAnalytics.trackEvent(owner3.analytics, EventCategory.CHALLENGE, EventAction.LEAVE, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId3), null, 8);
                Logger.info("Leave the challenge");
                // On success the result goes to LeaveChallengeCallback. Failures are only logged
                // through ErrorLogConsumer2 mode 1, and the view is not updated here. The
                // Disposable is tracked the same way as the join's.
                Disposable p = owner3.challengeRepository.leaveChallenge(challengeId3).subscribe(new LeaveChallengeCallback(owner3, view3), ErrorLogConsumer2.LOG_LEAVE_CHALLENGE_ERROR);
                owner3.disposables.add(p);
                return;
            case 3:
                ChallengeFragment2 owner4 = this.owner; String challengeId4 = this.challengeId; ChallengeFragment2.ChallengeFragmentView view4 = this.view;
                Intrinsics.checkNotNullParameter(owner4, "this$0");
                Intrinsics.checkNotNullParameter(challengeId4, "$challengeId");
                Intrinsics.checkNotNullParameter(view4, "$view");
                ManagerAnalytics.trackEvent(owner4.analytics, EventCategory.CHALLENGE, EventAction.VIEW_CHALLENGE_LEADERBOARD, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId4), null, 8);
                Challenge challenge2 = owner4.currentChallenge;
                if (challenge2 != null) {
                    // The leaderboard needs both the id and the loaded challenge's activity, so
                    // this branch also depends on an earlier load.
                    view4.showLeaderboard(challengeId4, challenge2.getActivity());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentChallenge");
                    throw null;
                }
            default:
                ChallengeFragment2 owner5 = this.owner; String challengeId5 = this.challengeId; ChallengeFragment2.ChallengeFragmentView view5 = this.view;
                Intrinsics.checkNotNullParameter(owner5, "this$0");
                Intrinsics.checkNotNullParameter(challengeId5, "$challengeId");
                Intrinsics.checkNotNullParameter(view5, "$view");
                ManagerAnalytics.trackEvent(owner5.analytics, EventCategory.CHALLENGE, EventAction.VIEW_CHALLENGE_TRACKERS, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId5), null, 8);
                // Any mode outside 0 to 3 ends here and needs no loaded challenge.
                view5.showTrackers();
                return;
        }
    }
}
