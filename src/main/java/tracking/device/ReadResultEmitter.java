package tracking.device;

import fitnessresult.DataReadResponse;

import io.reactivex.internal.operators.observable.ObservableCreate;

import tracking.device.ObservableEmitter;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;

/**
 * Forwards a task's result or failure to an {@link ObservableEmitter}.
 */
public final class ReadResultEmitter implements OnSuccessListener, OnFailureListener {

    /**
     * Must be an ObservableCreate.CreateEmitter, or the casts below throw ClassCastException.
     */
    public final ObservableEmitter observable;

    public ReadResultEmitter(ObservableEmitter observable, int id) {
        this.observable = observable;
    }

    @Override
    public void onSuccess(Object o) {
        ObservableEmitter observable = this.observable;
        DataReadResponse result = (DataReadResponse) o;
        ObservableCreate.CreateEmitter emitter = (ObservableCreate.CreateEmitter) observable;
        // On success the response goes to c, and then a is called. On failure only b is called,
        // with the exception.
        emitter.c(result);
        emitter.a();
    }

    @Override
    public void onFailure(Exception exception) {

        ObservableEmitter observable = this.observable;
        ((ObservableCreate.CreateEmitter<Object>) observable).b(exception);
    }
}
