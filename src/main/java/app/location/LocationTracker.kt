package app.location

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.lorriro.location.UserLocationResult
import com.lorriro.rest.model.datapoints.metrics.location.Location
import g6.l_2
import io.reactivex.subjects.PublishSubject
import k7.a_2
import k7.b_2
import k7.e_2
import sa.c_2
import t7.g_2
import t7.i_2

class LocationTracker(
    val locationClient: a_2?,
    val settingsClient: e_2?
) {
    /**
     * PublishSubject does not replay, so a subscriber sees only locations emitted after it
     * subscribes.
     */
    val locationSubject = PublishSubject.c<Location>()
    val disposables = ok.a_2(0)

    val locationRequest = LocationRequest().apply {
        n = true
        g = 9_000
        // The fastest interval follows the interval unless it was set explicitly
        if (!i) {
            // Example: 9_000 / 6.0 = 1500.0, so the value becomes 1500.
            h = (9_000L / 6.0).toLong()
        }
        f = 102
    }

    val settingsRequestBuilder = LocationSettingsRequest.a_2().apply {
        a.add(locationRequest)
    }

    val locationCallback = object : b_2() {
        override fun a(result: LocationResult) {
            // Only latitude and longitude are copied from the result.
            locationSubject.d(Location(
                    latitude = result.A0().latitude,
                    longitude = result.A0().longitude))
        }
    }

    fun stopLocationUpdates() {
        // Disposables are cleared first. The callback step is skipped when there is no location
        // client.
        disposables.c()
        locationClient?.e(locationCallback)
    }

    fun checkLocationSettings() {
        // With a null settingsClient no task exists and neither handler is attached.
        val locationSettingsResponseTask: g_2? = settingsClient?.c(0,
                l_2.a_2().run {
                    a = c_2(LocationSettingsRequest(settingsRequestBuilder.a, false, false, null))
                    d = 2426
                    a()
                })

        // The same task gets two LocationRequestHandler instances, told apart by 0 and 1.
        locationSettingsResponseTask?.e(i_2.a, LocationRequestHandler(this, 0))
        locationSettingsResponseTask?.d(i_2.a, LocationRequestHandler(this, 1))
    }

    val userLocationSubject = PublishSubject.c<UserLocationResult>()
}
