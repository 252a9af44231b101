/*
 * Calls SessionManager.connectClient once the observed stream ends, whether it completes or fails.
 * Emitted values and the subscription handle are ignored, so the subscription cannot be disposed
 * through this observer.
 */
package login2;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class ReconnectListener implements Observer {
    public final SessionManager sessionManager;

    public ReconnectListener(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onComplete() {
        SessionManager.connectClient(sessionManager);

    }

    @Override
    public void onError(Throwable throwable) {
        SessionManager.connectClient(sessionManager);

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Object value) {

    }
}
