package app.integrity;

import android.os.Looper;
import android.os.RemoteException;

import attestation.AttestRequest;

import checks.Intrinsics;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.samsung.android.sdk.healthdata.IDataResolver;
import com.samsung.android.sdk.internal.healthdata.AggregateRequestImpl;
import com.samsung.android.sdk.internal.healthdata.ErrorUtil;
import com.samsung.android.sdk.internal.healthdata.HealthResultHolderImpl;
import com.samsung.android.sdk.internal.healthdata.HealthResultReceiver;
import com.samsung.android.sdk.internal.healthdata.IpcUtil;
import com.lorriro.feature.safetynet.SafetyNetClientWrapper;

import health.HealthResultListener;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.Executor;

import logging.Logger;

import pending.ResponseConverter;
import pending.ResultCallback;
import pending.SchedulerHolder;

import reactive.SingleEmitter;
import reactive.SingleOnSubscribe;

import safetynet.AttestResponse;

import scheduling.Scheduler;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

/**
 * Single source that runs one of two jobs chosen by kind; first and second hold that job's two
 * inputs, and their types are fixed by whichever constructor set kind.
 */
public final class ResultDispatcher implements SingleOnSubscribe {
    // 0: SafetyNet attestation, 1: Samsung Health aggregate request
    public final int kind;
    public final Object first;
    public final Object second;

    @Override // reactive.SingleOnSubscribe
    public final void execute(SingleEmitter singleEmitter) {
        switch (this.kind) {
            case 0:
                SafetyNetClientWrapper safetyNetClientWrapper = (SafetyNetClientWrapper) this.first;
                String apiKey = (String) this.second;
                Intrinsics.checkNotNullParameter(safetyNetClientWrapper, "this$0");
                Intrinsics.checkNotNullParameter(apiKey, "$apiKey");
                com.google.android.gms.common.api.b_2 safetyNetClient = safetyNetClientWrapper.safetyNetClient;
                byte[] nonce;
                try {
                    SecureRandom instance = SecureRandom.getInstance("SHA1PRNG");
                    byte[] warmupBytes = new byte[128];
                    instance.nextBytes(warmupBytes);
                    // With SHA1PRNG available the nonce is the 10 bytes from generateSeed.
                    nonce = instance.generateSeed(10);
                    SecureRandom.getInstance("SHA1PRNG").setSeed(nonce);
                    SecureRandom.getInstance("SHA1PRNG").setSeed(nonce);
                    Intrinsics.checkNotNullExpressionValue(nonce, "seed");
                } catch (NoSuchAlgorithmException e) {
                    Logger.warn("Error generating Nonce");
                    nonce = new byte[16];
                    new SecureRandom().nextBytes(nonce);
                }
                com.google.android.gms.common.api.c_2 apiClient = safetyNetClient.h;
                BasePendingResult pendingResult = apiClient.f(new AttestRequest(apiClient, nonce, apiKey));
                AttestResponse attestResponse = new AttestResponse();
                ResponseConverter converter = new ResponseConverter(attestResponse);
                Scheduler scheduler = SchedulerHolder.scheduler;
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // The callback feeds the pending result, through converter, into
                // taskCompletionSource, so the task's listeners below fire once that result
                // arrives.
                pendingResult.a(new ResultCallback(pendingResult, taskCompletionSource, converter, scheduler));
                Task task = taskCompletionSource.task;
                EmitterCallback emitterCallback = new EmitterCallback(singleEmitter, 0);
                Objects.requireNonNull(task);
                Executor executor = TaskExecutors.executor;
                // Each task outcome reaches the emitter: success carries the JWS string, while
                // cancel and failure become errors.
                task.addOnSuccessListener(executor, emitterCallback);
                task.addOnCanceledListener(executor, new EmitterCallback(singleEmitter, 1));
                task.addOnFailureListener(executor, new EmitterCallback(singleEmitter, 2));
                return;
            default:
                HealthDataResolver healthDataResolver = (HealthDataResolver) this.first;
                HealthDataResolver.AggregateRequest aggregateRequest = (HealthDataResolver.AggregateRequest) this.second;
                Intrinsics.checkNotNullParameter(healthDataResolver, "$dataResolver");
                Intrinsics.checkNotNullParameter(aggregateRequest, "$request");
                // Only AggregateRequestImpl is handled; any other AggregateRequest ends in
                // IllegalArgumentException.
                if (aggregateRequest instanceof AggregateRequestImpl) {
                    IDataResolver iDataResolver = healthDataResolver.a();
                    Looper looper = healthDataResolver.b();
                    AggregateRequestImpl aggregateRequestImpl = (AggregateRequestImpl) aggregateRequest;
                    try {
                        HealthResultReceiver.ForwardAsync forwardAsync = new HealthResultReceiver.ForwardAsync();
                        // The holder is made from forwardAsync before the remote call, so the
                        // receiver passed to m is already tied to a holder when the call goes out.
                        HealthResultHolder holder = IpcUtil.b(forwardAsync, looper);
                        iDataResolver.m(healthDataResolver.a.a.getPackageName(), forwardAsync, aggregateRequestImpl);
                        HealthResultListener healthResultListener = new HealthResultListener(singleEmitter, 5);
                        HealthResultHolderImpl healthResultHolderImpl = (HealthResultHolderImpl) holder;
                        healthResultHolderImpl.g(healthResultListener);
                        return;
                    } catch (RemoteException e) {
                        String message = ErrorUtil.a(e);
                        throw new IllegalStateException(message);
                    }
                }
                throw new IllegalArgumentException("Invalid aggregate request");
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
