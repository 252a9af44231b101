package app.challenge;

public final class TeamMembersConsumer implements pk.e_2 {
    public final int mode;
    public final ChallengePresenter.ChallengeView2 view;

    public TeamMembersConsumer(ChallengePresenter.ChallengeView2 challengeView2, int i) {
        this.mode = i;
        this.view = challengeView2;
    }

    @Override
    public final void accept(Object obj) {
        // Modes 0 and 3 receive the subscription handle, 1 the loaded item list, and 2 and above a
        // Throwable. Passing another type throws ClassCastException.
        switch (this.mode) {
            case 0:
                ChallengePresenter.ChallengeView2 view = this.view; ok.b_2 disposable = (ok.b_2) obj;
                wb.g_2.e(view, "$view");
                view.setJoinEnabled(true);
                return;
            case 1:
                ChallengePresenter.ChallengeView2 view2 = this.view; g1.i_2 itemList = (g1.i_2) obj;
                wb.g_2.e(view2, "$view");
                xm.a_2.a("Successfully loaded team members");
                view2.showParticipants(itemList);
                return;
            case 2:
                ChallengePresenter.ChallengeView2 view3 = this.view; Throwable th = (Throwable) obj;
                wb.g_2.e(view3, "$view");
                xm.a_2.e(th, "Error loading team members");
                view3.showEmptyState();
                return;
            case 3:
                ChallengePresenter.ChallengeView2 view4 = this.view; ok.b_2 disposable2 = (ok.b_2) obj;
                wb.g_2.e(view4, "$view");
                view4.setRefreshing(true);
                return;
            // Every mode from 4 up lands here. The team join chain uses 4 for its error path,
            // which hides loading.
            default:
                ChallengePresenter.ChallengeView2 view5 = this.view; Throwable th2 = (Throwable) obj;
                wb.g_2.e(view5, "$view");
                xm.a_2.e(th2, "Error joining challenge");
                view5.hideLoading();
                return;
        }
    }
}
