/*
 * Turns fused location provider results into Rx events. A single location request, built once, is
 * checked against the device settings on the main thread, with LocationRequestHandler given 0 for
 * success and 1 for failure. Fixes then arrive through locationCallback and are pushed into
 * locationSubject as latitude and longitude. Either client may be null, and then the matching
 * settings check or update removal does nothing.
 */
package app.location

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.lorriro.location.UserLocationResult
import com.lorriro.rest.model.datapoints.metrics.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class LocationTracker(
    @JvmField
    val locationClient: FusedLocationProviderClient?,
    val settingsClient: SettingsClient?
) {
    @JvmField
    val locationSubject = PublishSubject.create<Location>()
    @JvmField
    val disposables = CompositeDisposable()

    @JvmField
    val locationRequest = LocationRequest().apply {
        setWaitForAccurateLocation(true)
        // The fastest interval follows the interval (9_000 / 6.0 = 1500) unless it was set
        // explicitly
        setInterval(9_000)
        setPriority(102)
    }

    /**
     * Built from the same request, so the settings check tests exactly what the updates will ask
     * for.
     */
    val settingsRequestBuilder = LocationSettingsRequest.Builder().apply {
        addLocationRequest(locationRequest)
    }

    @JvmField
    val locationCallback = object : LocationCallback() {
        // Only the latest fix in each result is forwarded, and only its latitude and longitude are
        // kept.
        override fun onLocationResult(result: LocationResult) {
            locationSubject.onNext(Location(
                    latitude = result.lastLocation!!.latitude,
                    longitude = result.lastLocation!!.longitude))
        }
    }

    /**
     * Clears the Rx subscriptions and then unregisters locationCallback; with a null client only
     * the clearing happens.
     */
    fun stopLocationUpdates() {
        disposables.clear()
        locationClient?.removeLocationUpdates(locationCallback)
    }

    fun checkLocationSettings() {
        val locationSettingsResponseTask: Task<LocationSettingsResponse>? =
                settingsClient?.checkLocationSettings(settingsRequestBuilder.build())

        // Both listeners run on the main thread, and they share this tracker through the handler.
        locationSettingsResponseTask?.addOnSuccessListener(TaskExecutors.MAIN_THREAD, LocationRequestHandler(this, 0))
        locationSettingsResponseTask?.addOnFailureListener(TaskExecutors.MAIN_THREAD, LocationRequestHandler(this, 1))
    }

    /**
     * Separate from locationSubject; nothing in this class emits on it.
     */
    @JvmField
    val userLocationSubject = PublishSubject.create<UserLocationResult>()

    /** Asks for a location: the settings check comes first, then the updates. */
    fun requestLocation() = checkLocationSettings()
}
