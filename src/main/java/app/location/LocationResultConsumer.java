/*
 * Handles the three callbacks of the tracker's timed location subscription, with kind choosing the
 * role: 0 runs after each delivered location, 1 receives each location, and 2 or any other value
 * receives the error. For each location, kind 1 publishes LOCATION_SUCCESS carrying it before kind
 * 0 stops updates.
 */
package app.location;

import com.lorriro.location.UserLocationResult;
import com.lorriro.rest.model.datapoints.metrics.location.Location;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class LocationResultConsumer implements Consumer {
    /**
     * Fixed at construction; every value other than 0 and 1 takes the error branch.
     */
    public final int kind;

    public final LocationTracker tracker;

    public LocationResultConsumer(LocationTracker locationTracker, int i) {
        this.kind = i;
        this.tracker = locationTracker;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LocationTracker locationTracker = this.tracker;
                Location location = (Location) obj;
                Intrinsics.checkNotNullParameter(locationTracker, "this$0");
                // This runs as the doAfterNext step, so updates are stopped (and this subscription
                // disposed) once the subscriber has published the same location.
                locationTracker.stopLocationUpdates();
                return;
            case 1:
                LocationTracker locationTracker2 = this.tracker;
                Location location2 = (Location) obj;
                Intrinsics.checkNotNullParameter(locationTracker2, "this$0");
                PublishSubject<UserLocationResult> publishSubject = locationTracker2.userLocationSubject;
                UserLocationResult.LocationStatusEnum locationStatusEnum = UserLocationResult.LocationStatusEnum.LOCATION_SUCCESS;
                Intrinsics.checkNotNullExpressionValue(location2, "it");
                // The check above rejects a null location before it can be published as a success.
                publishSubject.onNext(new UserLocationResult(locationStatusEnum, location2));
                return;
            // The throwable, including a TimeoutException from the ten-second limit, is not
            // forwarded; subscribers only see LOCATION_ERROR with no location.
            default:
                LocationTracker locationTracker3 = this.tracker;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(locationTracker3, "this$0");
                PublishSubject<UserLocationResult> publishSubject2 = locationTracker3.userLocationSubject;
                UserLocationResult.LocationStatusEnum locationStatusEnum2 = UserLocationResult.LocationStatusEnum.LOCATION_ERROR;
                publishSubject2.onNext(new UserLocationResult(locationStatusEnum2));
                return;
        }
    }
}
