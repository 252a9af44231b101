/*
 * RxJava consumer bound to a ValsaRaView. Mode 0 ignores the emitted value and reports success.
 * Any other mode logs the emitted Throwable and shows it wrapped in a ResponseException.
 */
package app.onboarding;

import com.lorriro.rest.ResponseException;

import io.reactivex.functions.Consumer;

public final class ViewActionConsumer implements Consumer {
    public final int mode;
    public final ValsaRaPresenter.ValsaRaView view;

    public ViewActionConsumer(ValsaRaPresenter.ValsaRaView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        ValsaRaPresenter.ValsaRaView view = this.view;
        switch (mode) {
            case 0:
                view.onSuccess();
                return;
            default:
                // Non-zero modes must receive a Throwable, or this cast fails.
                Throwable throwable = (Throwable) obj;
                timber.log.Timber.e(throwable);
                view.showError(new ResponseException(throwable));
                return;
        }
    }
}
