/*
 * Drives a challenge view through the stages of a team-join request, with the number fixed at
 * construction choosing the reaction. Number 0 shows loading when a Team arrives, and 1 hides
 * loading and shows the error's message. Number 2 logs success, shows content and closes the
 * screen, and any other number only closes it.
 */
package auth.challenge;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import com.lorriro.rest.model.challenges.Team;

import logging.Logger2;

public final class JoinTeamConsumer implements Consumer {

    public final int number;
    /**
     * Each branch null-checks the view with Intrinsics before using it, so a null view throws on
     * the first event rather than at construction.
     */
    public final ChallengePresenter.ChallengeView view;

    public JoinTeamConsumer(ChallengePresenter.ChallengeView view, int number) {
        this.number = number;
        this.view = view;
    }

    @Override
    public final void accept(Object rawObj) {
        switch (this.number) {
            case 0:
                ChallengePresenter.ChallengeView view = this.view;
                // The cast is the only use of the Team, so a value of another type throws
                // ClassCastException before loading is shown.
                Team team = (Team) rawObj;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.setLoading(true);
                return;
            case 1:
                Throwable throwable = (Throwable) rawObj;
                ChallengePresenter.ChallengeView view2 = this.view;
                Intrinsics.checkNotNullParameter(view2, "$view");
                view2.setLoading(false);
                String str = throwable.getMessage();
                // A throwable without a message shows an empty string instead of null.
                view2.showError(str == null ? "" : str);
                return;
            case 2:
                ChallengePresenter.ChallengeView view3 = this.view;
                Intrinsics.checkNotNullParameter(view3, "$view");
                Logger2.info("Successfully joined team");
                view3.setLoading(false);
                view3.showContent();
                view3.finish();
                return;
            default:
                ChallengePresenter.ChallengeView view4 = this.view;
                Intrinsics.checkNotNullParameter(view4, "$view");
                view4.finish();
                return;
        }
    }
}
