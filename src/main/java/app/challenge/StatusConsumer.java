/*
 * Drives the report state of PostAttachmentViewModel while a report-post stream runs. Mode 0
 * receives the subscription Disposable and sets reportState to Loading. Any other mode takes the
 * error, logs it and sets reportState to Failed.
 */
package app.challenge;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

public final class StatusConsumer implements Consumer {
    public final int mode;
    /**
     * The view model whose reportState both modes write.
     */
    public final PostAttachmentViewModel owner;

    public StatusConsumer(PostAttachmentViewModel postAttachmentViewModel, int i) {
        mode = i;
        owner = postAttachmentViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                PostAttachmentViewModel owner = this.owner; Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.reportState.setValue(ReportPostState.Loading.INSTANCE);
                return;
            default:
                PostAttachmentViewModel owner2 = this.owner; Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                // The throwable is logged before the state changes, so the log entry comes before
                // any reaction to Failed.
                Logger.e(th, "Error reporting post");
                owner2.reportState.setValue(ReportPostState.Failed.INSTANCE);
                return;
        }
    }
}
