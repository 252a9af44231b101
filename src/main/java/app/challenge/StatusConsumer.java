package app.challenge;

public final class StatusConsumer implements pk.e_2 {
    public final int mode;
    public final PostAttachmentViewModel owner;

    public StatusConsumer(PostAttachmentViewModel postAttachmentViewModel, int i) {
        mode = i;
        owner = postAttachmentViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 runs when the report request is subscribed and shows Loading. Every other mode
        // handles a failure, logs it and shows Failed.
        switch (mode) {
            case 0:
                PostAttachmentViewModel owner = this.owner; ok.b_2 disposable = (ok.b_2) obj;
                wb.g_2.e(owner, "this$0");
                owner.reportState.j(ReportPostState.Loading.INSTANCE);
                return;
            default:
                PostAttachmentViewModel owner2 = this.owner; Throwable th = (Throwable) obj;
                wb.g_2.e(owner2, "this$0");
                xm.a_2.e(th, "Error reporting post");
                owner2.reportState.j(ReportPostState.Failed.INSTANCE);
                return;
        }
    }
}
