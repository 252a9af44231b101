package app.challenge;

public final class ChallengeViewConsumer implements pk.e_2 {
    public final int mode;
    public final ChallengeFragment2.ChallengeFragmentView view;

    public ChallengeViewConsumer(ChallengeFragment2.ChallengeFragmentView challengeFragmentView, int i) {
        this.mode = i;
        this.view = challengeFragmentView;
    }

    @Override
    public final void accept(Object obj) {
        // The argument type depends on mode: 0 and 4 take the subscription handle, 1 and 5 or
        // above a Throwable, and 3 a String. Mode 2 ignores it.
        switch (this.mode) {
            case 0:
                ChallengeFragment2.ChallengeFragmentView view = this.view; ok.b_2 disposable = (ok.b_2) obj;
                wb.g_2.e(view, "$view");
                view.showLoading();
                return;
            case 1:
                ChallengeFragment2.ChallengeFragmentView view2 = this.view; Throwable th = (Throwable) obj;
                wb.g_2.e(view2, "$view");
                xm.a_2.e(th, "Error retrieving challenge");
                wb.g_2.d(th, "it");
                // The error reaches the view wrapped in FeatureFlagViewHolder.Failure, not as a
                // raw Throwable.
                view2.showError(new FeatureFlagViewHolder.Failure(th));
                return;
            case 2:
                ChallengeFragment2.ChallengeFragmentView view3 = this.view;
                wb.g_2.e(view3, "$view");
                view3.refresh();
                return;
            case 3:
                ChallengeFragment2.ChallengeFragmentView view4 = this.view; String str = (String) obj;
                wb.g_2.e(view4, "$view");
                wb.g_2.d(str, "it");
                view4.showMessage(str);
                return;
            case 4:
                ChallengeFragment2.ChallengeFragmentView view5 = this.view; ok.b_2 disposable2 = (ok.b_2) obj;
                wb.g_2.e(view5, "$view");
                view5.setRefreshing(true);
                return;
            // Any mode from 5 up lands here. The challenge join chain uses 5 as its error handler.
            default:
                ChallengeFragment2.ChallengeFragmentView view6 = this.view; Throwable th2 = (Throwable) obj;
                wb.g_2.e(view6, "$view");
                xm.a_2.e(th2, "Error joining challenge");
                view6.hideLoading();
                return;
        }
    }
}
