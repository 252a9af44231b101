/*
 * Joins a team within a challenge each time the consumer fires, ignoring the emitted value. The
 * presenter's service call is wrapped by SingleErrorWrapper, run on the io scheduler and observed
 * on the main one. On subscribe, TeamMembersConsumer mode 3 sets the view refreshing, and
 * ViewStateRunnable mode 1 clears it when the call ends for any reason. Success goes to
 * DescriptionCallback with the shared view model, and failure goes to TeamMembersConsumer mode 4.
 * The presenter keeps the Disposable, so it can cancel a join still in progress.
 */
package app.challenge;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import app.di.EnterpriseChallengeService;
import app.ui.DescriptionCallback;
import app.ui.SingleErrorWrapper;
import java.util.Objects;

public final class TeamChallengeJoinAction implements Consumer {
    public final ChallengePresenter owner;
    public final String challengeId;
    public final String teamId;
    public final ChallengePresenter.ChallengeView2 view;
    public final SharedChallengeViewModel challengeViewModel;

    public TeamChallengeJoinAction(ChallengePresenter challengePresenter, String str, String str2, ChallengePresenter.ChallengeView2 challengeView2, SharedChallengeViewModel sharedChallengeViewModel) {
        this.owner = challengePresenter;
        this.challengeId = str;
        this.teamId = str2;
        this.view = challengeView2;
        this.challengeViewModel = sharedChallengeViewModel;
    }

    @Override
    public final void accept(Object obj) {
        ChallengePresenter owner = this.owner; String challengeId = this.challengeId; String teamId = this.teamId; ChallengePresenter.ChallengeView2 view = this.view; SharedChallengeViewModel challengeViewModel = this.challengeViewModel;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
        // A null team id is reported under the name "$id".
        Intrinsics.checkNotNullParameter(teamId, "$id");
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(challengeViewModel, "$challengeViewModel");
        Logger.info("Join to the team challenge");
        EnterpriseChallengeService enterpriseChallengeService = owner.restClientEnterpriseChallenge;
        Objects.requireNonNull(enterpriseChallengeService);
        Intrinsics.checkNotNullParameter(challengeId, "challengeId");
        Intrinsics.checkNotNullParameter(teamId, "teamId");
        // doOnSubscribe and doFinally sit after observeOn, so the refreshing flag is set on the
        // subscribing thread and cleared on the main scheduler after success or error.
        owner.addDisposable(SingleErrorWrapper.wrap(enterpriseChallengeService, 14, enterpriseChallengeService.api.joinTeam(challengeId, teamId)).subscribeOn(owner.ioScheduler).observeOn(owner.mainScheduler).doOnSubscribe(new TeamMembersConsumer(view, 3)).doFinally(new ViewStateRunnable(view, 1))
                .subscribe(new DescriptionCallback(challengeViewModel, owner, view), new TeamMembersConsumer(view, 4)));
    }
}
