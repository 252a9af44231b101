/*
 * Maps stream events of the single challenge screen onto its view, with the mode choosing the
 * reaction. Modes 0 and 4 react to a subscription by showing loading or setting refreshing. Mode 1
 * logs a load failure and shows it as an error, mode 2 refreshes the view whatever it receives,
 * and mode 3 shows a received string as a message. Any other mode logs a join failure and hides
 * loading. ChallengeActionConsumer2 uses modes 4 and 5 as the join's subscribe and error handlers.
 */
package app.challenge;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class ChallengeViewConsumer implements Consumer {
    public final int mode;
    public final ChallengeFragment2.ChallengeFragmentView view;

    public ChallengeViewConsumer(ChallengeFragment2.ChallengeFragmentView challengeFragmentView, int i) {
        this.mode = i;
        this.view = challengeFragmentView;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ChallengeFragment2.ChallengeFragmentView view = this.view; Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.showLoading();
                return;
            case 1:
                ChallengeFragment2.ChallengeFragmentView view2 = this.view; Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(view2, "$view");
                Logger.e(th, "Error retrieving challenge");
                Intrinsics.checkNotNullExpressionValue(th, "it");
                // The throwable is wrapped in FeatureFlagViewHolder.Failure, the form showError
                // receives.
                view2.showError(new FeatureFlagViewHolder.Failure(th));
                return;
            case 2:
                ChallengeFragment2.ChallengeFragmentView view3 = this.view;
                Intrinsics.checkNotNullParameter(view3, "$view");
                // The argument is never cast here, so this mode accepts any emitted value.
                view3.refresh();
                return;
            case 3:
                ChallengeFragment2.ChallengeFragmentView view4 = this.view; String str = (String) obj;
                Intrinsics.checkNotNullParameter(view4, "$view");
                Intrinsics.checkNotNullExpressionValue(str, "it");
                view4.showMessage(str);
                return;
            case 4:
                ChallengeFragment2.ChallengeFragmentView view5 = this.view; Disposable disposable2 = (Disposable) obj;
                Intrinsics.checkNotNullParameter(view5, "$view");
                view5.setRefreshing(true);
                return;
            default:
                ChallengeFragment2.ChallengeFragmentView view6 = this.view; Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(view6, "$view");
                Logger.e(th2, "Error joining challenge");
                // On a join error only loading is hidden, and no message reaches the view.
                view6.hideLoading();
                return;
        }
    }
}
