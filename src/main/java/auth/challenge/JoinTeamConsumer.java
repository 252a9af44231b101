package auth.challenge;

import callbacks.ItemConsumer;

import checks.NullChecks;

import com.lorriro.rest.model.challenges.Team;

import logging.Logger2;

/**
 * Handles each step of joining a team, chosen by number. 0 starts loading when a Team arrives, 1
 * stops loading and shows an error, 2 finishes after a successful join, and any other value only
 * finishes.
 */
public final class JoinTeamConsumer implements ItemConsumer {

    public final int number;
    public final ChallengePresenter.ChallengeView2 view;

    public JoinTeamConsumer(ChallengePresenter.ChallengeView2 view, int number) {
        this.number = number;
        this.view = view;
    }

    @Override
    public final void accept(Object rawObj) {
        switch (this.number) {
            case 0:
                ChallengePresenter.ChallengeView2 view = this.view;
                Team team = (Team) rawObj;
                NullChecks.checkParameter(view, "$view");
                view.setLoading(true);
                return;
            case 1:
                Throwable throwable = (Throwable) rawObj;
                ChallengePresenter.ChallengeView2 view2 = this.view;
                NullChecks.checkParameter(view2, "$view");
                view2.setLoading(false);
                String str = throwable.getMessage();
                // A throwable with no message shows an empty string, so showError never receives
                // null.
                view2.showError(str == null ? "" : str);
                return;
            case 2:
                ChallengePresenter.ChallengeView2 view3 = this.view;
                NullChecks.checkParameter(view3, "$view");
                Logger2.info("Successfully joined team");
                // Loading is cleared before the content is shown and the view finishes.
                view3.setLoading(false);
                view3.showContent();
                view3.finish();
                return;
            default:
                ChallengePresenter.ChallengeView2 view4 = this.view;
                NullChecks.checkParameter(view4, "$view");
                view4.finish();
                return;
        }
    }
}
