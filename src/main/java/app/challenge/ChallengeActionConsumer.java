/*
 * Runs one of four challenge-detail actions each time an item arrives, and the item itself is
 * never read. The branch passed to the constructor picks the action. Every branch first checks
 * that presenter, challengeId and view are non-null, then records a CHALLENGE analytics event
 * labelled with LABEL_CHALLENGE_DETAILS and this challenge id. Branch 0 leaves the challenge
 * through the presenter's repository, 1 opens the more-info URL from config, 2 shows trackers, and
 * any other value shows the description of the presenter's currentChallenge.
 */
package app.challenge;

import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.enterprise.challenge.Challenge;

import app.actions.LeaveChallengeAction;
import logging.Logger2;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeActionConsumer implements Consumer {
    // Selects which of the callbacks below this instance runs.
    public final int branch;
    /**
     * Supplies the analytics, repository, disposables, config and currentChallenge that the
     * branches read.
     */
    public final ChallengeContentPresenter presenter;
    public final String challengeId;
    public final ChallengeContentPresenter.ChallengeContentView view;
    @Override
    public final void accept(Object obj) {
        // Only branch decides what happens, so any item emitted upstream triggers the chosen
        // action.
        switch (branch){
            case 0: {
                ChallengeContentPresenter presenter = this.presenter;
                String challengeId = this.challengeId;
                ChallengeContentPresenter.ChallengeContentView view = this.view;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullParameter(view, "$view");
                ManagerAnalytics.trackEvent(presenter.analytics,EventCategory.CHALLENGE,EventAction.LEAVE,EventLabel.Companion.format(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId),null,8);
                Logger2.logInfo("Leave the challenge");
                // The subscription joins presenter.disposables so it is disposed along with the
                // presenter's others. Success goes to LeaveChallengeAction with the same presenter
                // and view, and errors go to the shared LOG_LEAVE_CHALLENGE_FAILED handler.
                presenter.disposables.add(presenter.repository.leaveChallenge(challengeId).subscribe(new LeaveChallengeAction(presenter, view), ErrorLogConsumer2.LOG_LEAVE_CHALLENGE_FAILED));
                return;
            }
            case 1: {
                ChallengeContentPresenter presenter = this.presenter;
                String challengeId = this.challengeId;
                ChallengeContentPresenter.ChallengeContentView view = this.view;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullParameter(view, "$view");
                // Uses the same VIEW_CHALLENGE_MORE_INFO action as the default branch, so this
                // event and the description event differ in analytics only by where they were
                // triggered.
                ManagerAnalytics.trackEvent(presenter.analytics,EventCategory.CHALLENGE,EventAction.VIEW_CHALLENGE_MORE_INFO,EventLabel.Companion.format(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId),null,8);
                // The URL comes from the presenter's config, not from the current challenge.
                view.showMoreInfo(presenter.config.getChallengesUrl());
                return;
            }
            case 2: {
                ChallengeContentPresenter presenter = this.presenter;
                String challengeId = this.challengeId;
                ChallengeContentPresenter.ChallengeContentView view = this.view;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullParameter(view, "$view");
                ManagerAnalytics.trackEvent(presenter.analytics,EventCategory.CHALLENGE,EventAction.VIEW_CHALLENGE_TRACKERS,EventLabel.Companion.format(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId),null,8);
                view.showTrackers();
                return;
            }
            default: {
                ChallengeContentPresenter presenter = this.presenter;
                String challengeId = this.challengeId;
                ChallengeContentPresenter.ChallengeContentView view = this.view;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullParameter(view, "$view");
                ManagerAnalytics.trackEvent(presenter.analytics,EventCategory.CHALLENGE,EventAction.VIEW_CHALLENGE_MORE_INFO,EventLabel.Companion.format(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId),null,8);
                Challenge it = presenter.currentChallenge;
                // currentChallenge must be loaded before this branch runs; if it is still null,
                // the Kotlin helper throws an uninitialized-property exception, so the throw null
                // after it is never reached.
                if(it == null){

                    Intrinsics.throwUninitializedPropertyAccessException("currentChallenge");
                    throw null;
                }
                view.showDescription(it.getContent().getDescription());
                return;
            }
        }
    }
    /**
     * n becomes branch: 0 leave, 1 more info, 2 trackers, anything else description.
     */
    public ChallengeActionConsumer(ChallengeContentPresenter challengeContentPresenter, String string, ChallengeContentPresenter.ChallengeContentView challengeContentView, int n) {
        super();
        this.branch = n;
        this.presenter = challengeContentPresenter;
        this.challengeId = string;
        this.view = challengeContentView;
    }
}
