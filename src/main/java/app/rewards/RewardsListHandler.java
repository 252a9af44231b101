/*
 * Handles three steps of loading the rewards list for a RewardsPresenter: a refresh request, a
 * successful result and a failure. Kind 0 restarts loading through loadRewards with the
 * presenter's current view. Kind 1 updates the view from a featured and more split of the rewards.
 * Any other kind logs the error and resets the view. Both result kinds read presenter.view again
 * before each call and skip calls while it is null, and both end by disabling the button.
 */
package app.rewards;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import app.mvp.BasePresenter;

public final class RewardsListHandler implements Consumer {

    // Selects which callback this instance represents.
    public final int kind;
    /**
     * Presenter whose view and loadRewards are used; its view is read on every accept, so a view
     * attached or detached later is seen.
     */
    public final RewardsPresenter owner;

    public RewardsListHandler(RewardsPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RewardsPresenter this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Logger.debug("Refresh reward list requested");
                Object obj2 = this$0.view;
                // Throws if no view is attached, so a refresh request must only arrive while the
                // screen is present.
                Intrinsics.checkNotNull(obj2);
                this$0.loadRewards((RewardsPresenter.RewardsView) obj2);
                return;
            case 1:
                RewardsPresenter this$02 = this.owner;
                RewardsPresenter.FeaturedMoreRewardItems rewardsSnapshot = (RewardsPresenter.FeaturedMoreRewardItems) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullExpressionValue(rewardsSnapshot, "it");
                Logger.debug("successfullyRetrievedRewards() called with: rewardItems = [" + rewardsSnapshot + ']');
                RewardsPresenter.FeaturedMoreRewardItems success = rewardsSnapshot;
                // z ends true only when both lists are empty; with zero featured and two more
                // rewards, the else branch shows the rewards.
                boolean z = true;
                if (!(success.getFeaturedRewards().isEmpty() && success.getMoreRewards().isEmpty()))
                    z = false;
                if (z) {
                    // With nothing to show, the list is hidden, loading ends and the empty state shows.
                    RewardsPresenter.RewardsView rewardsView = (RewardsPresenter.RewardsView) this$02.view;
                    if (rewardsView != null) {
                        rewardsView.setVisible(false);
                    }
                    RewardsPresenter.RewardsView rewardsView2 = (RewardsPresenter.RewardsView) this$02.view;
                    if (rewardsView2 != null) {
                        rewardsView2.setLoading(false);
                    }
                    RewardsPresenter.RewardsView rewardsView3 = (RewardsPresenter.RewardsView) this$02.view;
                    if (rewardsView3 != null) {
                        rewardsView3.setEmptyState(true);
                    }
                } else {
                    // Rewards go to the view first, then the list is made visible, loading ends
                    // and the empty state is cleared.
                    RewardsPresenter.RewardsView rewardsView4 = (RewardsPresenter.RewardsView) this$02.view;
                    if (rewardsView4 != null) {
                        rewardsView4.showRewards(success);
                    }
                    RewardsPresenter.RewardsView rewardsView5 = (RewardsPresenter.RewardsView) this$02.view;
                    if (rewardsView5 != null) {
                        rewardsView5.setVisible(true);
                    }
                    RewardsPresenter.RewardsView rewardsView6 = (RewardsPresenter.RewardsView) this$02.view;
                    if (rewardsView6 != null) {
                        rewardsView6.setLoading(false);
                    }
                    RewardsPresenter.RewardsView rewardsView7 = (RewardsPresenter.RewardsView) this$02.view;
                    if (rewardsView7 != null) {
                        rewardsView7.setEmptyState(false);
                    }
                }
                // Runs after either branch, so the button is disabled whether or not rewards were
                // found.
                RewardsPresenter.RewardsView rewardsView8 = (RewardsPresenter.RewardsView) this$02.view;
                if (rewardsView8 != null) {
                    rewardsView8.setButtonEnabled(false);
                }
                return;
            default:
                // Cast only to reach the view field; the object is the same RewardsPresenter
                // passed to the constructor.
                BasePresenter this$03 = (BasePresenter) this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullExpressionValue(throwable, "it");
                Logger.error(throwable, "failedToRetrieveRewards");
                Object obj3 = this$03.view;
                // Unlike the null-checked calls after it, this one throws when no view is attached
                // instead of being skipped.
                Intrinsics.checkNotNull(obj3);
                ((RewardsPresenter.RewardsView) obj3).setLoading(false);
                RewardsPresenter.RewardsView rewardsView9 = (RewardsPresenter.RewardsView) this$03.view;
                if (rewardsView9 != null) {
                    rewardsView9.setEmptyState(false);
                }
                RewardsPresenter.RewardsView rewardsView10 = (RewardsPresenter.RewardsView) this$03.view;
                if (rewardsView10 != null) {
                    rewardsView10.setVisible(false);
                }
                RewardsPresenter.RewardsView rewardsView11 = (RewardsPresenter.RewardsView) this$03.view;
                if (rewardsView11 != null) {
                    // Passes whatever getMessage returns, which can be null for throwables built
                    // without a message.
                    rewardsView11.showMessage(throwable.getMessage());
                }
                RewardsPresenter.RewardsView rewardsView12 = (RewardsPresenter.RewardsView) this$03.view;
                if (rewardsView12 != null) {
                    rewardsView12.setButtonEnabled(false);
                }
                return;
        }
    }
}
