/*
 * Serves as several RxJava consumers in one class, with the branch chosen by the type code given
 * at construction. Type 0 reacts to a location lookup result: on success it sends latitude and
 * longitude through the presenter's REST client and subscribes with two more instances of this
 * class, type 4 for the returned profile and type 5 for failures. Other statuses drive the view's
 * loading state, error or settings screen. Types 1 and 2 record onboarding analytics and type 3
 * asks the location manager for a location. All state shared between branches lives in the
 * presenter.
 */
package hba1c;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.location.UserLocationResult;
import com.lorriro.rest.exception.LocationLookupOverQueryLimit;
import com.lorriro.rest.model.datapoints.metrics.location.Location;
import com.lorriro.rest.model.me.UserProfile;

import app.mvp.BasePresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

import wrappers.ActivityLogSerializer;

import logging.Logger2;

public final class LocationConsumer implements Consumer {
    /**
     * Codes 0 to 4 each have a case, and any other value takes the error branch in default, which
     * is how the value 5 used below gets error handling.
     */
    public final int type;
    public final LocationPresenter presenter;
    
    @Override
    public final void accept(final Object p0) {
        switch (type) {
            case 0: {
                final LocationPresenter b3 = this.presenter;
                final UserLocationResult result = (UserLocationResult)p0;
                final UserLocationResult.LocationStatusEnum status = result.getStatus();
                switch (status) {
                    case LOCATION_SUCCESS: {
                        final Location location = result.getLocation();
                        // A success result must carry a location; a null one fails here before any
                        // request is sent.
                        Intrinsics.checkNotNull(location);
                        // The update runs on the presenter's scheduler and its result is delivered
                        // on the observe scheduler, where the view is touched.
                        final Single request = b3.getRestClientUser().updateLocation(location.getLat(), location.getLon()).observeOn(b3.getObserveScheduler()).subscribeOn(b3.getScheduler());
                        final LocationConsumer locationConsumer = new LocationConsumer(b3, 4);
                        // There is no case for 5, so request failures land in the default branch.
                        final LocationConsumer locationConsumer2 = new LocationConsumer(b3, 5);
                        final ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(locationConsumer, locationConsumer2);
                        request.subscribe(consumerSingleObserver);
                        // Registering the observer with the presenter's disposables lets the
                        // presenter dispose the pending request along with its other
                        // subscriptions.
                        b3.getDisposables().add(consumerSingleObserver);
                        break;
                    }
                    case SETTINGS_ERROR: {
                        // Loading stops before the error is shown, and the view is checked for
                        // null at each step.
                        final LocationPresenter.LocationView locationView8 = b3.getView();
                        if (locationView8 != null) {
                            locationView8.setLoading(false);
                        }
                        final LocationPresenter.LocationView locationView9 = b3.getView();
                        if (locationView9 != null) {
                            final ActivityLogSerializer resolution = result.getCallback();
                            // A settings error must carry a callback object, which is passed to
                            // the view unchanged.
                            Intrinsics.checkNotNull(resolution);
                            locationView9.showError(resolution);
                            break;
                        }
                        break;
                    }
                    case LOCATION_ERROR: {
                        final LocationPresenter.LocationView locationView6 = b3.getView();
                        if (locationView6 != null) {
                            locationView6.setLoading(false);
                        }
                        final LocationPresenter.LocationView locationView7 = b3.getView();
                        if (locationView7 != null) {
                            locationView7.openLocationSettings();
                            break;
                        }
                        break;
                    }
                    // This status switches loading on. The success path leaves loading unchanged
                    // until the type 4 or error branch clears it.
                    case IN_PROGRESS: {
                        final LocationPresenter.LocationView locationView5 = b3.getView();
                        if (locationView5 != null) {
                            locationView5.setLoading(true);
                            break;
                        }
                        break;
                    }
                    // Any other status is ignored and the view is left as it is.
                    default: {
                        break;
                    }
                }
                return;
            }
            case 1: {
                presenter.getManagerAnalytics().trackLabelEvent(EventCategory.ONBOARDING, EventAction.CLICK, EventLabel.LOCATION);
                return;
            }
            case 2: {
                final LocationPresenter b = this.presenter;
                final Boolean allowed = (Boolean)p0;
                // True maps to ALLOW_LOCATION and false to DENY_LOCATION; a null Boolean would
                // fail on unboxing.
                final EventLabel label = allowed.booleanValue() ? EventLabel.ALLOW_LOCATION : EventLabel.DENY_LOCATION;
                b.getManagerAnalytics().trackLabelEvent(EventCategory.ONBOARDING, EventAction.CLICK, label);
                return;
            }
            case 3: {
                // The emitted value is ignored; only the request is triggered.
                presenter.getUserLocationManager().requestLocation();
                return;
            }
            case 4: {
                final LocationPresenter b2 = this.presenter;
                final UserProfile profile = (UserProfile)p0;
                // The view is read once and used for clearing loading and for opening settings.
                final LocationPresenter.LocationView locationView4 = b2.getView();
                Logger2.debug("Successfully updated user location");
                if (locationView4 != null) {
                    locationView4.setLoading(false);
                }
                // The profile is saved and its location copied into the shared user model before
                // the view moves on to settings.
                b2.getUserManager().saveUserProfile(profile);
                b2.getModelManager().userModel.setLocation(profile.getLocation());
                if (locationView4 != null) {
                    locationView4.openSettings();
                }
                return;
            }
            default: {
                final BasePresenter b = this.presenter;
                final Throwable t = (Throwable)p0;
                // A query-limit failure only hides the progress indicator; any other error shows
                // its message, or an empty string when the throwable has none.
                if (t instanceof LocationLookupOverQueryLimit) {
                    final LocationPresenter.LocationView locationView = (LocationPresenter.LocationView)b.getView();
                    if (locationView != null) {
                        locationView.hideProgress();
                    }
                }
                else {
                    final LocationPresenter.LocationView locationView2 = (LocationPresenter.LocationView)b.getView();
                    if (locationView2 != null) {
                        final String message = t.getMessage();
                        String message2 = message;
                        if (message == null) {
                            message2 = "";
                        }
                        locationView2.showMessage(message2);
                    }
                }
                // Every error is logged and loading cleared, whichever branch ran above.
                Logger2.logThrowable(t);
                final LocationPresenter.LocationView locationView3 = (LocationPresenter.LocationView)b.getView();
                if (locationView3 != null) {
                    locationView3.setLoading(false);
                }
                return;
            }
        }
    }

    public LocationConsumer(final LocationPresenter presenter, final int type) {
        this.type = type;
        this.presenter = presenter;
    }
}
