package app.integrity;

import checks.Intrinsics;

import com.lorriro.feature.safetynet.SafetyNetClientWrapper;

import errors.ErrorReporter;

import io.reactivex.internal.operators.single.SingleCreate;

import reactive.SingleEmitter;

import results.BaseResponse;

import safetynet.AttestResponse;
import safetynet.AttestResult;

import tasks.OnCanceledListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;

/**
 * Bridges a task's three outcomes to one Single emitter.
 */
public final class EmitterCallback implements OnSuccessListener, OnCanceledListener, OnFailureListener {
    public final SingleEmitter emitter;

    @Override // tasks.OnCanceledListener
    public void onCanceled() {
        SingleEmitter singleEmitter = this.emitter;
        Intrinsics.checkNotNullParameter(singleEmitter, "$emitter");
        SingleCreate.Emitter emitter = (SingleCreate.Emitter) singleEmitter;
        // Nothing goes to a disposed subscriber. If tryOnError returns false because the emitter
        // has already terminated, the error goes to ErrorReporter instead of being dropped.
        if (!emitter.isDisposed()) {
            SafetyNetClientWrapper.AttestCancelledException attestCancelledException = new SafetyNetClientWrapper.AttestCancelledException();
            if (!emitter.tryOnError(attestCancelledException)) {
                ErrorReporter.report(attestCancelledException);
            }
        }
    }

    @Override // tasks.OnFailureListener
    public void onFailure(Exception exc) {
        SingleEmitter singleEmitter = this.emitter;
        Intrinsics.checkNotNullParameter(singleEmitter, "$emitter");
        SingleCreate.Emitter emitter = (SingleCreate.Emitter) singleEmitter;
        // Same rule as cancel: skip if disposed, report if the emitter refuses the error.
        if (!emitter.isDisposed() && !emitter.tryOnError(exc)) {
            ErrorReporter.report(exc);
        }
    }

    @Override // tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        SingleEmitter singleEmitter = this.emitter;
        // The task result must be an AttestResponse whose result is an AttestResult; anything else
        // throws ClassCastException.
        AttestResponse attestResponse = (AttestResponse) ((BaseResponse) obj);
        Intrinsics.checkNotNullParameter(singleEmitter, "$emitter");
        SingleCreate.Emitter emitter = (SingleCreate.Emitter) singleEmitter;
        if (!emitter.isDisposed()) {
            emitter.onSuccess(((AttestResult) attestResponse.result).getJwsResult());
        }
    }

    public EmitterCallback(SingleEmitter singleEmitter, int variant) {
        this.emitter = singleEmitter;
    }
}
