/*
 * Action run when a ChallengeView2 stream ends, undoing a state that the matching
 * TeamMembersConsumer set on subscription. Mode 0 disables join, and any other mode clears
 * refreshing. TeamChallengeJoinAction attaches mode 1 through doFinally, so refreshing is cleared
 * on success, error or disposal.
 */
package app.challenge;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Action;

public final class ViewStateRunnable implements Action {
    public final int mode;
    public final ChallengePresenter.ChallengeView2 view;

    public ViewStateRunnable(ChallengePresenter.ChallengeView2 challengeView2, int i) {
        this.mode = i;
        this.view = challengeView2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChallengePresenter.ChallengeView2 view = this.view;
                Intrinsics.checkNotNullParameter(view, "$view");
                // This reverses TeamMembersConsumer mode 0, which enabled join when the stream was
                // subscribed.
                view.setJoinEnabled(false);
                return;
            default:
                ChallengePresenter.ChallengeView2 view2 = this.view;
                Intrinsics.checkNotNullParameter(view2, "$view");
                view2.setRefreshing(false);
                return;
        }
    }
}
