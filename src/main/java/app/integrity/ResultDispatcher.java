/*
 * Starts one asynchronous platform request when a Single is subscribed and wires its outcome back
 * to that subscriber: either a SafetyNet attestation with a fresh nonce, or a Samsung Health
 * aggregate query. Each constructor fixes the branch and stores its two arguments in untyped
 * fields that subscribe casts back. Because the work happens in subscribe, every subscription
 * issues a new request, and for attestation a new nonce.
 */
package app.integrity;



import kotlin.jvm.internal.Intrinsics;

import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.lorriro.feature.safetynet.SafetyNetClientWrapper;

import health.HealthResultListener;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.Executor;

import logging.Logger;


import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;



import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public final class ResultDispatcher implements SingleOnSubscribe {
    // 0: SafetyNet attestation, 1: Samsung Health aggregate request
    public final int kind;
    /**
     * These hold either the SafetyNetClientWrapper and API key, or the HealthDataResolver and
     * AggregateRequest, matching the constructor that set kind.
     */
    public final Object first;
    public final Object second;

    @Override // reactive.SingleOnSubscribe
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.kind) {
            case 0:
                SafetyNetClientWrapper safetyNetClientWrapper = (SafetyNetClientWrapper) this.first;
                String apiKey = (String) this.second;
                // Both stored arguments are checked at subscription, so a null passed to the
                // constructor fails when the Single is subscribed, not when it is built.
                Intrinsics.checkNotNullParameter(safetyNetClientWrapper, "this$0");
                Intrinsics.checkNotNullParameter(apiKey, "$apiKey");
                SafetyNetClient safetyNetClient = safetyNetClientWrapper.safetyNetClient;
                byte[] nonce;
                try {
                    SecureRandom instance = SecureRandom.getInstance("SHA1PRNG");
                    byte[] warmupBytes = new byte[128];
                    instance.nextBytes(warmupBytes);
                    // With SHA1PRNG available the nonce is the 16 bytes from generateSeed.
                    nonce = instance.generateSeed(16);
                    SecureRandom.getInstance("SHA1PRNG").setSeed(nonce);
                    SecureRandom.getInstance("SHA1PRNG").setSeed(nonce);
                    Intrinsics.checkNotNullExpressionValue(nonce, "seed");
                } catch (NoSuchAlgorithmException e) {
                    Logger.warn("Error generating Nonce");
                    nonce = new byte[16];
                    new SecureRandom().nextBytes(nonce);
                }
                // The key and nonce go to the client stored in the wrapper. The returned Task
                // completes later and reports through the listeners registered below.
                Task task = safetyNetClient.attest(nonce, apiKey);
                EmitterCallback emitterCallback = new EmitterCallback(singleEmitter, 0);
                Objects.requireNonNull(task);
                // The listeners run on the main thread, so the emitter receives success or error
                // there rather than on a Play services thread.
                Executor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, emitterCallback);
                task.addOnCanceledListener(executor, new EmitterCallback(singleEmitter, 1));
                task.addOnFailureListener(executor, new EmitterCallback(singleEmitter, 2));
                return;
            default:
                HealthDataResolver healthDataResolver = (HealthDataResolver) this.first;
                HealthDataResolver.AggregateRequest aggregateRequest = (HealthDataResolver.AggregateRequest) this.second;
                Intrinsics.checkNotNullParameter(healthDataResolver, "$dataResolver");
                Intrinsics.checkNotNullParameter(aggregateRequest, "$request");
                // The aggregate result is delivered asynchronously to a HealthResultListener that
                // holds the same emitter.
                healthDataResolver.aggregate(aggregateRequest).setResultListener(new HealthResultListener(singleEmitter, 5));
                return;

        }
    }

    public ResultDispatcher(HealthDataResolver healthDataResolver, HealthDataResolver.AggregateRequest aggregateRequest) {
        this.kind = 1;
        this.first = healthDataResolver;
        this.second = aggregateRequest;
    }

    public ResultDispatcher(SafetyNetClientWrapper safetyNetClientWrapper, String apiKey) {
        this.kind = 0;
        this.first = safetyNetClientWrapper;
        this.second = apiKey;
    }
}
