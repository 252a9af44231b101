/*
 * Opens a team's details when a team id arrives as an Integer. It records a VIEW_CHALLENGE_TEAMS
 * analytics event for the challenge, then looks the team up through the presenter. A team that is
 * found is stored in the shared view model's selectedTeam before the view is told to show it. Both
 * branches run identical steps, so the branch value does not change behaviour.
 */
package app.challenge;

import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.enterprise.challenge.Team;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeTeamConsumer implements Consumer {
    // Selects which of the callbacks below this instance runs.
    public final int branch;
    public final ChallengeContentPresenter presenter;
    public final String challengeId;
    /**
     * selectedTeam is written here just before view.showTeam, so the view model already holds the
     * new team when showTeam is called.
     */
    public final SharedChallengeViewModel challengeViewModel;
    public final ChallengeContentPresenter.ChallengeContentView view;
    @Override
    public final void accept(Object obj) {
        // Case 0 and the default run the same steps; branch only tells instances apart.
        switch (branch){
            case 0: {
                ChallengeContentPresenter presenter = this.presenter;
                String challengeId = this.challengeId;
                SharedChallengeViewModel challengeViewModel = this.challengeViewModel;
                ChallengeContentPresenter.ChallengeContentView view = this.view;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullParameter(challengeViewModel, "$challengeViewModel");
                Intrinsics.checkNotNullParameter(view, "$view");
                // The event is tracked before the lookup, so it is recorded even when no team is
                // found.
                ManagerAnalytics.trackEvent(presenter.analytics,EventCategory.CHALLENGE,EventAction.VIEW_CHALLENGE_TEAMS,EventLabel.Companion.format(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId),null,8);
                Intrinsics.checkNotNullExpressionValue((Integer)obj, "it");
                // obj must be an Integer, or the cast throws ClassCastException.
                Team it = presenter.getTeam((Integer) obj);
                // If getTeam yields null, selectedTeam keeps its previous value and showTeam is
                // not called.
                if(it != null){

                    challengeViewModel.selectedTeam = it;
                    view.showTeam();
                }
                return;
            }
            default: {
                ChallengeContentPresenter presenter = this.presenter;
                String challengeId = this.challengeId;
                SharedChallengeViewModel challengeViewModel = this.challengeViewModel;
                ChallengeContentPresenter.ChallengeContentView view = this.view;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullParameter(challengeViewModel, "$challengeViewModel");
                Intrinsics.checkNotNullParameter(view, "$view");
                ManagerAnalytics.trackEvent(presenter.analytics,EventCategory.CHALLENGE,EventAction.VIEW_CHALLENGE_TEAMS,EventLabel.Companion.format(EventLabel.LABEL_CHALLENGE_DETAILS, challengeId),null,8);
                Intrinsics.checkNotNullExpressionValue((Integer)obj, "it");
                Team it2 = presenter.getTeam((Integer) obj);
                if(it2 != null){

                    challengeViewModel.selectedTeam = it2;
                    view.showTeam();
                }
                return;
            }
        }
    }
    /**
     * Any n gives the same behaviour, because both cases of accept are identical.
     */
    public ChallengeTeamConsumer(ChallengeContentPresenter challengeContentPresenter, String string, SharedChallengeViewModel sharedChallengeViewModel, ChallengeContentPresenter.ChallengeContentView challengeContentView, int n) {
        super();
        this.branch = n;
        this.presenter = challengeContentPresenter;
        this.challengeId = string;
        this.challengeViewModel = sharedChallengeViewModel;
        this.view = challengeContentView;
    }
}
