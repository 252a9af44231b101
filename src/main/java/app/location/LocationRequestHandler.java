/*
 * Receives the outcome of a location settings check and turns it into statuses on the tracker's
 * userLocationSubject. A failure publishes SETTINGS_ERROR when the exception is resolvable and
 * LOCATION_ERROR otherwise. A success publishes IN_PROGRESS, asks the fused client for updates and
 * subscribes to the tracker's locationSubject with a ten-second timeout, handing each location or
 * error to LocationResultConsumer instances. That subscription is held in the tracker's
 * disposables, so disposing them ends the wait.
 */
package app.location;

import android.os.Looper;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.lorriro.location.UserLocationResult;

import io.reactivex.internal.operators.observable.ObservableTimeoutTimed;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import wrappers.ActivityLogSerializer;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationSettingsResponse;

import io.reactivex.Scheduler;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.functions.Functions;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class LocationRequestHandler implements OnSuccessListener, OnFailureListener {
    public final LocationTracker tracker;

    /**
     * The int argument is not stored; both callbacks work only through the tracker.
     */
    public LocationRequestHandler(LocationTracker locationTracker, int i) {
        this.tracker = locationTracker;
    }

    @Override // tasks.OnFailureListener
    public void onFailure(Exception exc) {
        LocationTracker locationTracker = this.tracker;
        Intrinsics.checkNotNullParameter(locationTracker, "this$0");
        if (exc instanceof ResolvableApiException) {
            // Wrapping the resolvable exception inside the result lets a subscriber act on it,
            // unlike the plain error below, which carries no cause.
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
        // IN_PROGRESS goes out before updates are requested, so subscribers see it ahead of any
        // success or error status.
        locationTracker.userLocationSubject.onNext(new UserLocationResult(UserLocationResult.LocationStatusEnum.IN_PROGRESS));
        FusedLocationProviderClient googleApiClient = locationTracker.locationClient;
        // With no client, no updates are requested, yet the timed subscription below is still
        // made, so it ends in LOCATION_ERROR after ten seconds unless something else emits on
        // locationSubject.
        if (googleApiClient != null) {
            LocationRequest locationRequest = locationTracker.locationRequest;
            LocationCallback locationCallback = locationTracker.locationCallback;
            // Callbacks are delivered on the main looper. Registration runs later, so updates are
            // not yet registered when this method returns.
            googleApiClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
        CompositeDisposable compositeDisposable = locationTracker.disposables;
        PublishSubject publishSubject = locationTracker.locationSubject;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The timeout operator is built directly rather than through a factory method, so the null
        // checks are made here.
        Objects.requireNonNull(publishSubject);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(timeUnit, "timeUnit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // If no location arrives within 10 seconds of subscribing, or of the previous location, a
        // TimeoutException goes to the kind 2 consumer; the null fallback means no other source is
        // switched to. As locationSubject is a PublishSubject, locations emitted before this
        // subscribe are not seen.
        compositeDisposable.add(new ObservableTimeoutTimed(publishSubject, 10, timeUnit, scheduler, null).doAfterNext(new LocationResultConsumer(locationTracker, 0)).subscribe(new LocationResultConsumer(locationTracker, 1), new LocationResultConsumer(locationTracker, 2), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }
}
