// Stands in for the fused location provider and the location settings check that Google Play
// services serves on a device: play-services-location's FusedLocationProviderClient and
// SettingsClient hand every call to Play services, which isn't here, so they never answer.
// The phone's position is the one a run or a test sets; with none, location is off.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class FusedLocationStandIn implements FusedLocationProviderClient, SettingsClient {

    /** Where the phone is; null while its location is off. A run or a test sets it. */
    public static volatile Location phoneLocation;

    private final Context context;
    private final Set<LocationCallback> callbacks = ConcurrentHashMap.newKeySet();

    public FusedLocationStandIn(Context context) {
        this.context = context;
    }

    /** Location on: the settings are met; off: they can't be changed from here (the app opens the phone's settings). */
    @Override
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (phoneLocation == null) {
            return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
        }
        LocationSettingsStates states = new LocationSettingsStates(true, true, false, true, true, false);
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
    }

    /**
     * Without a location permission the request fails, as on a device. Otherwise the phone's
     * position goes to the callback on the looper (after this returns), while it is registered.
     */
    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("no location permission"));
        }
        callbacks.add(callback);
        new Handler(looper).post(() -> {
            Location location = phoneLocation;
            if (location != null && callbacks.contains(callback)) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(new Location(location))));
            }
        });
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        callbacks.remove(callback);
        return Tasks.forResult(null);
    }

    // The app calls none of the members below.

    private static UnsupportedOperationException notHere() {
        return new UnsupportedOperationException("not used by the app");
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        throw notHere();
    }

    @Override
    public Task<Void> flushLocations() {
        throw notHere();
    }

    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        throw notHere();
    }

    @Override
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        throw notHere();
    }

    @Override
    public Task<Location> getLastLocation() {
        throw notHere();
    }

    @Override
    public Task<Location> getLastLocation(LastLocationRequest request) {
        throw notHere();
    }

    @Override
    public Task<LocationAvailability> getLocationAvailability() {
        throw notHere();
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent intent) {
        throw notHere();
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationListener listener) {
        throw notHere();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
        throw notHere();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        throw notHere();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
        throw notHere();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
        throw notHere();
    }

    @Override
    public Task<Void> setMockLocation(Location location) {
        throw notHere();
    }

    @Override
    public Task<Void> setMockMode(boolean mockMode) {
        throw notHere();
    }
}
