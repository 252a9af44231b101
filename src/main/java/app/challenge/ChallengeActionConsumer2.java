package app.challenge;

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
import io.reactivex.internal.operators.single.SingleDoFinally;
import io.reactivex.internal.operators.single.SingleResumeNext;
import java.util.Objects;

/**
 * Handles the challenge screen actions: mode 0 joins, 1 shows the description, 2 leaves, 3 opens
 * the leaderboard, and anything else opens trackers. Each first records an analytics event
 * labelled with challengeId.
 */
public final class ChallengeActionConsumer2 implements pk.e_2 {
    public final int mode;
    public final ChallengeFragment2 owner;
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
        switch (this.mode) {
            case 0:
                ChallengeFragment2 owner = this.owner; String challengeId = this.challengeId; ChallengeFragment2.ChallengeFragmentView view = this.view;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(challengeId, "$challengeId");
                wb.g_2.e(view, "$view");
                ManagerAnalytics.trackEvent(owner.analytics, EventCategory.CHALLENGE, EventAction.JOIN, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId), null, 8);
                xm.a_2.g("Join to the challenge");
                ChallengeRepository challengeRepository = owner.challengeRepository;
                Objects.requireNonNull(challengeRepository);
                EnterpriseChallengeService enterpriseChallengeService = challengeRepository.challengeService;
                Objects.requireNonNull(enterpriseChallengeService);
                lk.q_2 joinSingle = enterpriseChallengeService.api.joinChallenge(challengeId);
                // Failures of the join call pass through ErrorResponseMapper before reaching
                // onError.
                ErrorResponseMapper errorMapper = new ErrorResponseMapper(enterpriseChallengeService, 12);
                Objects.requireNonNull(joinSingle);
                lk.u_2 single = new SingleResumeNext<>(joinSingle, errorMapper).q(challengeRepository.ioScheduler).m(challengeRepository.mainScheduler);
                ChallengeViewConsumer onSubscribe = new ChallengeViewConsumer(view, 4);
                UiActionRunnable onFinally = new UiActionRunnable(view);
                ChallengeLoadConsumer onSuccess = new ChallengeLoadConsumer(owner, view, 1);
                ChallengeViewConsumer onError = new ChallengeViewConsumer(view, 5);
                // onSuccess and onError sit innermost, then the finally step, then the onSubscribe
                // step. Subscribing the outermost one starts the request.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                try {
                    SingleDoFinally.DoFinallyObserver finallyObserver = new SingleDoFinally.DoFinallyObserver<>(observer, onFinally);
                    // A NullPointerException is rethrown unchanged. Any other Throwable goes to
                    // wh.a_2.G and is rethrown as a NullPointerException carrying it as the cause.
                    // The outer block repeats this for building the finally observer.
                    try {
                        single.b(new xk.d_2.a_2<>(finallyObserver, onSubscribe));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        wh.a_2.G(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    wh.a_2.G(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
                // The observer is registered only after subscribe returns without throwing, so a
                // failed subscription never reaches disposables.
                owner.disposables.b(observer);
                return;
            case 1:
                ChallengeFragment2 owner2 = this.owner; String challengeId2 = this.challengeId; ChallengeFragment2.ChallengeFragmentView view2 = this.view;
                wb.g_2.e(owner2, "this$0");
                wb.g_2.e(challengeId2, "$challengeId");
                wb.g_2.e(view2, "$view");
                ManagerAnalytics.trackEvent(owner2.analytics, EventCategory.CHALLENGE, EventAction.VIEW_CHALLENGE_MORE_INFO, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId2), null, 8);
                // currentChallenge is set only once ChallengeLoadConsumer mode 0 has received a
                // challenge. Before that, this branch ends in a throw instead of showing anything.
                Challenge challenge = owner2.currentChallenge;
                if (challenge != null) {
                    view2.showDescription(challenge.getContent().getDescription());
                    return;
                } else {
                    wb.g_2.l("currentChallenge");
                    throw null;
                }
            case 2:
                ChallengeFragment2 owner3 = this.owner; String challengeId3 = this.challengeId; ChallengeFragment2.ChallengeFragmentView view3 = this.view;
                wb.g_2.e(owner3, "this$0");
                wb.g_2.e(challengeId3, "$challengeId");
                wb.g_2.e(view3, "$view");
                ManagerAnalytics.trackEvent(owner3.analytics, EventCategory.CHALLENGE, EventAction.LEAVE, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId3), null, 8);
                xm.a_2.g("Leave the challenge");
                // The leave subscription is kept in disposables, and its errors are only logged
                // through LOG_LEAVE_CHALLENGE_ERROR.
                ok.b_2 p = owner3.challengeRepository.leaveChallenge(challengeId3).k(new LeaveChallengeCallback(owner3, view3), ErrorLogConsumer2.LOG_LEAVE_CHALLENGE_ERROR);
                owner3.disposables.b(p);
                return;
            case 3:
                ChallengeFragment2 owner4 = this.owner; String challengeId4 = this.challengeId; ChallengeFragment2.ChallengeFragmentView view4 = this.view;
                wb.g_2.e(owner4, "this$0");
                wb.g_2.e(challengeId4, "$challengeId");
                wb.g_2.e(view4, "$view");
                ManagerAnalytics.trackEvent(owner4.analytics, EventCategory.CHALLENGE, EventAction.VIEW_CHALLENGE_LEADERBOARD, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId4), null, 8);
                // Same precondition as mode 1: without a loaded challenge this branch throws.
                Challenge challenge2 = owner4.currentChallenge;
                if (challenge2 != null) {
                    view4.showLeaderboard(challengeId4, challenge2.getActivity());
                    return;
                } else {
                    wb.g_2.l("currentChallenge");
                    throw null;
                }
            default:
                ChallengeFragment2 owner5 = this.owner; String challengeId5 = this.challengeId; ChallengeFragment2.ChallengeFragmentView view5 = this.view;
                wb.g_2.e(owner5, "this$0");
                wb.g_2.e(challengeId5, "$challengeId");
                wb.g_2.e(view5, "$view");
                ManagerAnalytics.trackEvent(owner5.analytics, EventCategory.CHALLENGE, EventAction.VIEW_CHALLENGE_TRACKERS, EventLabel.Companion.of(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId5), null, 8);
                view5.showTrackers();
                return;
        }
    }
}
