/*
 * Reacts to the stages of the change-target request started by ChangeTargetClickListener. Each
 * instance is bound to one stage by its action number: 0 on subscription, 1 on success, any other
 * on error. Every stage reports to the viewModel's events.
 */
package app.valsara;

import com.lorriro.rest.model.timeline.valsara.ChangeTargetResponseBody;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public final class ChangeTargetResultHandler implements Consumer {
    public final int action;
    public final TeamListLeaderBoardBinding viewModel;

    public ChangeTargetResultHandler(TeamListLeaderBoardBinding teamListLeaderBoardBinding, int i) {
        this.action = i;
        this.viewModel = teamListLeaderBoardBinding;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            // The Disposable argument is unused; only the Loading event is sent.
            case 0:
                TeamListLeaderBoardBinding teamListLeaderBoardBinding = this.viewModel;
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(teamListLeaderBoardBinding, "this$0");
                teamListLeaderBoardBinding.events.send(ChangeTargetEvent.Loading.INSTANCE);
                return;
            // LoadingFinished goes out before TargetChanged, so receivers see loading end first.
            case 1:
                TeamListLeaderBoardBinding teamListLeaderBoardBinding2 = this.viewModel;
                ChangeTargetResponseBody changeTargetResponseBody = (ChangeTargetResponseBody) obj;
                Intrinsics.checkNotNullParameter(teamListLeaderBoardBinding2, "this$0");
                // The active minutes are only logged; nothing from the response is passed on.
                Logger2.debug("Weekly target was successfully changed: " + changeTargetResponseBody.getActiveMinutes());
                teamListLeaderBoardBinding2.events.send(ChangeTargetEvent.LoadingFinished.INSTANCE);
                teamListLeaderBoardBinding2.events.send(ChangeTargetEvent.TargetChanged.INSTANCE);
                return;
            // An error only ends loading and sends no TargetChanged.
            default:
                TeamListLeaderBoardBinding teamListLeaderBoardBinding3 = this.viewModel;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(teamListLeaderBoardBinding3, "this$0");
                Logger2.error(th, "Error changing weekly target");
                teamListLeaderBoardBinding3.events.send(ChangeTargetEvent.LoadingFinished.INSTANCE);
                return;
        }
    }
}
