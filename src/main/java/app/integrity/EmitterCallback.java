/*
 * Adapts the success, cancel and failure callbacks of a Play services task to an RxJava
 * SingleEmitter, so an attestation task can complete a Single. Success emits the response's JWS
 * string, cancellation emits an AttestCancelledException, and failure forwards the task's
 * exception. Nothing is emitted once the subscriber has disposed.
 */
package app.integrity;

import kotlin.jvm.internal.Intrinsics;

import com.lorriro.feature.safetynet.SafetyNetClientWrapper;

import io.reactivex.plugins.RxJavaPlugins;


import io.reactivex.SingleEmitter;


import com.google.android.gms.safetynet.SafetyNetApi;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class EmitterCallback implements OnSuccessListener, OnCanceledListener, OnFailureListener {
    public final SingleEmitter emitter;

    @Override // tasks.OnCanceledListener
    public void onCanceled() {
        SingleEmitter singleEmitter = this.emitter;
        Intrinsics.checkNotNullParameter(singleEmitter, "$emitter");
        SingleEmitter emitter = singleEmitter;
        // An error that tryOnError cannot deliver, because the Single has already finished, goes
        // to RxJavaPlugins.onError instead of being dropped.
        if (!emitter.isDisposed()) {
            SafetyNetClientWrapper.AttestCancelledException attestCancelledException = new SafetyNetClientWrapper.AttestCancelledException();
            if (!emitter.tryOnError(attestCancelledException)) {
                RxJavaPlugins.onError(attestCancelledException);
            }
        }
    }

    @Override // tasks.OnFailureListener
    public void onFailure(Exception exc) {
        SingleEmitter singleEmitter = this.emitter;
        Intrinsics.checkNotNullParameter(singleEmitter, "$emitter");
        SingleEmitter emitter = singleEmitter;
        // Unlike cancellation, failure passes the task's own exception through unchanged.
        if (!emitter.isDisposed() && !emitter.tryOnError(exc)) {
            RxJavaPlugins.onError(exc);
        }
    }

    @Override // tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        SingleEmitter singleEmitter = this.emitter;
        // The task result is cast to AttestationResponse, so a result of any other type throws
        // ClassCastException here.
        SafetyNetApi.AttestationResponse attestResponse = (SafetyNetApi.AttestationResponse) obj;
        Intrinsics.checkNotNullParameter(singleEmitter, "$emitter");
        SingleEmitter emitter = singleEmitter;
        if (!emitter.isDisposed()) {
            emitter.onSuccess(attestResponse.getJwsResult());
        }
    }

    public EmitterCallback(SingleEmitter singleEmitter, int variant) {
        this.emitter = singleEmitter;
    }
}
