/*
 * Forwards loading, error and message events to the challenge view, with the branch choosing which
 * one. Branch 0 shows loading, 1 logs a Throwable and shows an error state, 2 hides loading, and
 * any other value shows an emitted String. Branches 0 and 2 ignore the emitted item.
 */
package app.challenge;

import logging.Logger2;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeEventConsumer implements Consumer {
    // Selects which of the callbacks below this instance runs.
    public final int branch;
    public final ChallengeContentPresenter.ChallengeContentView view;
    @Override
    public final void accept(Object obj) {
        switch (branch){
            case 0:
                Intrinsics.checkNotNullParameter(this.view, "$view");
                this.view.showLoading();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.view, "$view");
                // obj must be a Throwable here. The same object is logged first and then wrapped
                // in ChallengeState.Error for the view.
                Logger2.logFailure((Throwable) obj, "Error retrieving challenge");
                ChallengeContentPresenter.ChallengeContentView challengeContentView = this.view;
                Intrinsics.checkNotNullExpressionValue(obj, "it");
                challengeContentView.showState(new ChallengeState.Error((Throwable) obj));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.view, "$view");
                this.view.hideLoading();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.view, "$view");
                // Any branch other than 0 to 2 expects a String, and another type fails this cast.
                String message = (String) obj;
                ChallengeContentPresenter.ChallengeContentView challengeContentView2 = this.view;
                Intrinsics.checkNotNullExpressionValue(message, "it");
                challengeContentView2.showMessage(message);
                return;
    }}
    /**
     * n selects the event kind described at the top of accept.
     */
    public ChallengeEventConsumer(ChallengeContentPresenter.ChallengeContentView challengeContentView, int n) {
        super();
        this.branch = n;
        this.view = challengeContentView;
    }
}
