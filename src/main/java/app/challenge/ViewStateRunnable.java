package app.challenge;

public final class ViewStateRunnable implements pk.a_2 {
    public final int mode;
    public final ChallengePresenter.ChallengeView2 view;

    public ViewStateRunnable(ChallengePresenter.ChallengeView2 challengeView2, int i) {
        this.mode = i;
        this.view = challengeView2;
    }

    @Override
    public final void run() {
        // Mode 0 disables joining. Any other mode clears the refresh indicator, which the team
        // join chain relies on with mode 1.
        switch (this.mode) {
            case 0:
                ChallengePresenter.ChallengeView2 view = this.view;
                wb.g_2.e(view, "$view");
                view.setJoinEnabled(false);
                return;
            default:
                ChallengePresenter.ChallengeView2 view2 = this.view;
                wb.g_2.e(view2, "$view");
                view2.setRefreshing(false);
                return;
        }
    }
}
