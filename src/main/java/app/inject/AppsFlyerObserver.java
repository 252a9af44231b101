/*
 * Receives the outcome of the AppsFlyer start-up observable: values and completion are ignored,
 * and an error is logged with a fixed message and a printed stack trace.
 */
package app.inject;

import io.reactivex.observers.DisposableObserver;

import com.lorriro.LorriroApp;

import logging.Logger2;

public class AppsFlyerObserver extends DisposableObserver<Object> {

    public AppsFlyerObserver(LorriroApp app) {
    }

    @Override
    public void onNext(Object object) {
        // no-op
    }

    @Override
    public void onError(Throwable t) {
        Logger2.error("Error getting AppsFlier");
        t.printStackTrace();
    }

    @Override
    public void onComplete() {
        //no-op
    }
}
