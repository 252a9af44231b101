package app.location;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.internal.ApiManager;
import com.google.android.gms.common.api.internal.ExecutionTask;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.common.api.internal.UnregisterListenerTask;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.LocationRequestInternal;
import com.google.android.gms.location.LocationRequest;
import com.lorriro.location.UserLocationResult;

import apicalls.ExecutionMessage;
import apicalls.NoOp;
import apicalls.RegisterRequest;
import apicalls.RegisterRunnable;

import io.reactivex.internal.operators.observable.ObservableTimeoutTimed;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import wrappers.ActivityLogSerializer;

import fusedlocation.EmptyStateBinding;
import fusedlocation.GoogleApiClient;
import fusedlocation.LocationCallback;
import fusedlocation.LocationSettingsResponse;
import fusedlocation.UnregisterCall;

import reactive.Scheduler;

import disposables.CompositeDisposable;

import schedulers.SchedulerProvider;

import functionutils.RxFunctions;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.TaskCompletionSource;

import checks.Intrinsics;

public final class LocationRequestHandler implements OnSuccessListener, OnFailureListener {
    public final LocationTracker tracker;

    public LocationRequestHandler(LocationTracker locationTracker, int i) {
        this.tracker = locationTracker;
    }

    @Override // tasks.OnFailureListener
    public void onFailure(Exception exc) {
        LocationTracker locationTracker = this.tracker;
        Intrinsics.checkNotNullParameter(locationTracker, "this$0");
        // Only a ResolvableApiException is carried along with the result. Any other failure gives
        // a bare LOCATION_ERROR.
        if (exc instanceof ResolvableApiException) {
            locationTracker.userLocationSubject.onNext(new UserLocationResult(UserLocationResult.LocationStatusEnum.SETTINGS_ERROR, new ActivityLogSerializer((ResolvableApiException) exc)));
        } else {
            locationTracker.userLocationSubject.onNext(new UserLocationResult(UserLocationResult.LocationStatusEnum.LOCATION_ERROR));
        }
    }

    @Override // tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        LocationTracker locationTracker = this.tracker;
        LocationSettingsResponse locationSettingsResponse = (LocationSettingsResponse) obj;
        Intrinsics.checkNotNullParameter(locationTracker, "this$0");
        // IN_PROGRESS is sent before the client check, so it goes out even when locationClient is
        // null and no updates are requested. In that case the 10 second timeout below ends the
        // wait with an error.
        locationTracker.userLocationSubject.onNext(new UserLocationResult(UserLocationResult.LocationStatusEnum.IN_PROGRESS));
        GoogleApiClient googleApiClient = locationTracker.locationClient;
        if (googleApiClient != null) {
            LocationRequest locationRequest = locationTracker.locationRequest;
            LocationCallback locationCallback = locationTracker.locationCallback;
            // Callbacks are delivered on the main looper. The current thread's looper is used only
            // if getMainLooper returns null, and then this thread must already have a prepared
            // Looper.
            Looper mainLooper = Looper.getMainLooper();
            LocationRequestInternal requestInternal = new LocationRequestInternal(locationRequest, LocationRequestInternal.DEFAULT_CLIENTS, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
            if (mainLooper == null) {
                Preconditions.checkState(Looper.myLooper() != null, "Can't create handler inside thread that has not called Looper.prepare()");
                mainLooper = Looper.myLooper();
            }
            String simpleName = LocationCallback.class.getSimpleName();
            Preconditions.checkNotNull(locationCallback, "Listener must not be null");
            Preconditions.checkNotNull(mainLooper, "Looper must not be null");
            Preconditions.checkNotNull(simpleName, "Listener type must not be null");
            // The holder's key identifies this registration, and UnregisterCall uses it to remove
            // the same listener later.
            ListenerHolder listenerHolder = new ListenerHolder(mainLooper, locationCallback, simpleName);
            UnregisterCall unregisterCall = new UnregisterCall(googleApiClient, listenerHolder);
            EmptyStateBinding emptyStateBinding = new EmptyStateBinding(googleApiClient, unregisterCall, locationCallback, null, requestInternal, listenerHolder);
            RegistrationMethods registrationMethods = new RegistrationMethods();
            registrationMethods.register = emptyStateBinding;
            registrationMethods.unregister = unregisterCall;
            registrationMethods.holder = listenerHolder;
            registrationMethods.featureId = 2436;
            Preconditions.checkArgument(true, "Must set register function");
            Preconditions.checkArgument(registrationMethods.unregister != null, "Must set unregister function");
            Preconditions.checkArgument(registrationMethods.holder != null, "Must set holder");
            ListenerHolder.ListenerKey listenerKey = registrationMethods.holder.key;
            Preconditions.checkNotNull(listenerKey, "Key must not be null");
            RegisterRequest registerRequest = new RegisterRequest(registrationMethods, registrationMethods.holder, null, true, registrationMethods.featureId);
            UnregisterListenerTask unregisterListenerTask = new UnregisterListenerTask(registrationMethods, listenerKey);
            Runnable runnable = NoOp.NO_OP;
            Preconditions.checkNotNull(registrationMethods.holder.key, "Listener has already been released.");
            Preconditions.checkNotNull(listenerKey, "Listener has already been released.");
            ApiManager apiManager = googleApiClient.apiManager;
            Objects.requireNonNull(apiManager);
            TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
            apiManager.attachTask(taskCompletionSource, registrationMethods.featureId, googleApiClient);
            ExecutionTask executionTask = new ExecutionTask(new RegisterRunnable(registerRequest, unregisterListenerTask, runnable), taskCompletionSource);
            Handler handler = apiManager.handler;
            // Registration is posted to the ApiManager handler and runs later, so updates are not
            // yet registered when this method returns.
            handler.sendMessage(handler.obtainMessage(8, new ExecutionMessage(executionTask, apiManager.nextRequestId.get(), googleApiClient)));
        }
        // locationSubject is a PublishSubject and does not replay, so a location emitted before
        // this subscription exists is not seen here.
        CompositeDisposable compositeDisposable = locationTracker.disposables;
        PublishSubject publishSubject = locationTracker.locationSubject;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Objects.requireNonNull(publishSubject);
        Scheduler scheduler = SchedulerProvider.ioScheduler;
        Objects.requireNonNull(timeUnit, "timeUnit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // At most 10 seconds may pass before the first item on locationSubject or between items,
        // timed on the io scheduler. There is no fallback, so a timeout reaches kind 2 and
        // publishes LOCATION_ERROR. The subscription is held in the tracker's disposables.
        compositeDisposable.add(new ObservableTimeoutTimed(publishSubject, 10, timeUnit, scheduler, null).doOnNext(new LocationResultConsumer(locationTracker, 0)).subscribe(new LocationResultConsumer(locationTracker, 1), new LocationResultConsumer(locationTracker, 2), RxFunctions.EMPTY_ACTION, RxFunctions.EMPTY_CONSUMER));
    }
}
