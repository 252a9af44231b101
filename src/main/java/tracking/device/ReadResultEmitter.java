package tracking.device;

import com.google.android.gms.fitness.result.DataReadResponse;

import io.reactivex.ObservableEmitter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Forwards a task's result or failure to an {@link ObservableEmitter}.
 */
public final class ReadResultEmitter implements OnSuccessListener, OnFailureListener {

    public final ObservableEmitter observable;

    public ReadResultEmitter(ObservableEmitter observable, int id) {
        this.observable = observable;
    }

    @Override
    public void onSuccess(Object o) {
        ObservableEmitter observable = this.observable;
        DataReadResponse result = (DataReadResponse) o;
        ObservableEmitter emitter = observable;
        // On success the response goes to onNext, and then onComplete is called. On failure only
        // onError is called, with the exception.
        emitter.onNext(result);
        emitter.onComplete();
    }

    @Override
    public void onFailure(Exception exception) {

        ObservableEmitter observable = this.observable;
        observable.onError(exception);
    }
}
