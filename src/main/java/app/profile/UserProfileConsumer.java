/*
 * Handles the results of the profile screen's asynchronous work: a location lookup, loading the
 * profile, updating it, changing the picture and saving the location. The integer kind chosen at
 * construction decides which branch runs and what type the incoming value is cast to. Success
 * branches save the profile through the session manager and push fields to the presenter's view.
 * Error branches log the failure and show it. Every view access checks for null, because the view
 * may have been detached. The location branch starts a second request whose results come back to
 * kinds 6 and 7 of this same class.
 */
package app.profile;

import com.cigna.bodyandmind.R;
import com.lorriro.location.UserLocationResult;
import com.lorriro.remoteconfig.lorriro.ConfigModel;
import com.lorriro.rest.model.datapoints.metrics.location.Location;
import com.lorriro.rest.model.me.UserHeight;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.me.units.UserAccountUnits;

import app.mvp.BasePresenter;
import app.profile.UserProfilePresenter.View2;
import errors.DefaultErrorConsumer;
import settings.Callback;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.Objects;

public final class UserProfileConsumer implements Consumer {
    /**
     * 0 is the location lookup result, 1 the loaded profile, 2 a load error, 3 the updated
     * profile, 4 an update error, 5 a picture error, 6 the saved location, and any other value a
     * location-save error.
     */
    public final int kind;
    public final UserProfilePresenter owner;

    public UserProfileConsumer(UserProfilePresenter presenter, int kind) {
        this.kind = kind;
        this.owner = presenter;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        // Only case 1 changes this flag, and only from remote config.
        boolean allowChangeEmail = true;
        switch (kind) {
            case 0: {
                UserProfilePresenter presenter = this.owner;
                UserLocationResult result = (UserLocationResult) value;
                UserLocationResult.LocationStatusEnum status = result.status;
                // Statuses not listed fall to default and do nothing.
                switch (status) {
                    case IN_PROGRESS: {
                        View2 view = presenter.view;
                        if (view != null) {
                            view.showProgress();
                        }
                        break;
                    }
                    case LOCATION_SUCCESS: {
                        Location location = result.location;
                        // A success result without a location throws here rather than sending a
                        // request with no coordinates.
                        Objects.requireNonNull(location);
                        double lat = location.getLat();
                        double lon = location.getLon();
                        // The update runs on subscribeScheduler and reports on observeScheduler.
                        // Its profile response goes to kind 6, and a failure goes to kind 7, which
                        // lands in the default branch.
                        io.reactivex.Single request = presenter.userService.updateLocation(lat, lon).subscribeOn(presenter.subscribeScheduler).observeOn(presenter.observeScheduler);
                        UserProfileConsumer onSuccess = new UserProfileConsumer(presenter, 6);
                        UserProfileConsumer onError = new UserProfileConsumer(presenter, 7);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                        request.subscribe(observer);
                        // Adding the observer to the presenter's CompositeDisposable means
                        // disposing that set also cancels this request.
                        presenter.disposables.add(observer);
                        break;
                    }
                    // Progress is hidden before the settings error is shown, the same order as the
                    // location error below.
                    case SETTINGS_ERROR: {
                        View2 view = presenter.view;
                        if (view != null) {
                            view.hideProgress();
                        }
                        View2 errorView = presenter.view;
                        if (errorView != null) {
                            Callback callback = result.callback;
                            // A SETTINGS_ERROR result without a callback throws here instead of
                            // reaching the view.
                            Objects.requireNonNull(callback);
                            errorView.showSettingsError(callback);
                        }
                        break;
                    }
                    case LOCATION_ERROR: {
                        View2 view = presenter.view;
                        if (view != null) {
                            view.hideProgress();
                        }
                        View2 errorView = presenter.view;
                        if (errorView != null) {
                            errorView.showLocationError();
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            // Profile loaded. It is cached in the session manager and on the presenter before the
            // view is filled, so both hold it even if the view is gone.
            case 1: {
                UserProfilePresenter presenter = this.owner;
                UserProfile userProfile = (UserProfile) value;
                timber.log.Timber.d("Successfully retrieved user details");
                presenter.userSessionManager.saveUserProfile(userProfile);
                presenter.userProfile = userProfile;
                View2 view = presenter.view;
                if (view != null) {
                    view.showUserProfile(userProfile);
                }
                View2 detailsView = presenter.view;
                if (detailsView != null) {
                    detailsView.showGender(userProfile.getGender());
                    detailsView.showAvatar(userProfile.getLargeAvatarUrl(), userProfile.getDisplayName());
                    String email = userProfile.getEmail();
                    // Each null along the config chain leaves the flag true. For example, with no
                    // fetched model the call becomes showEmail(email, true).
                    ConfigModel model = presenter.remoteConfig.manager.configManager.model;
                    if (model != null) {
                        com.lorriro.remoteconfig.lorriro.UserProfile profileConfig = model.userProfile;
                        if (profileConfig != null) {
                            allowChangeEmail = profileConfig.allowChangeEmail;
                        }
                    }
                    detailsView.showEmail(email, allowChangeEmail);
                    detailsView.showFirstName(userProfile.getFirstName());
                    detailsView.showLastName(userProfile.getLastName());
                    detailsView.showDisplayName(userProfile.getDisplayName());
                    detailsView.showBirthday(userProfile.getBirthday());
                    detailsView.showLocation(userProfile.getLocation());
                }
                // Read now so it can be captured by HeightUnitsConsumer if the units must be
                // fetched.
                float height = userProfile.getHeight();
                UserAccountUnits userAccountUnits = (UserAccountUnits) presenter.unitsHolder.readObject();
                // The units are not cached yet, so they are fetched, and HeightUnitsConsumer shows
                // the height and fills the cache. On a failure the error goes to
                // DefaultErrorConsumer and no height is shown.
                if (userAccountUnits == null) {
                    io.reactivex.Single unitsRequest = presenter.userService.getUnits().subscribeOn(presenter.subscribeScheduler).observeOn(presenter.observeScheduler);
                    HeightUnitsConsumer onSuccess = new HeightUnitsConsumer(presenter, height);
                    DefaultErrorConsumer onError = DefaultErrorConsumer.INSTANCE;
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    unitsRequest.subscribe(observer);
                    presenter.disposables.add(observer);
                } else {
                    View2 heightView = presenter.view;
                    if (heightView != null) {
                        heightView.showHeight(userAccountUnits.getHeightUnit(), new UserHeight(height));
                    }
                }
                // Progress is hidden without waiting for the units request, so the height may
                // appear after the indicator is gone.
                View2 progressView = presenter.view;
                if (progressView != null) {
                    progressView.hideProgress();
                }
                return;
            }
            // Load failed. The presenter is read as a BasePresenter here, so its view needs a cast
            // to View2. The error is shown before progress is hidden.
            case 2: {
                BasePresenter presenter = this.owner;
                Throwable error = (Throwable) value;
                timber.log.Timber.e(error, "Failed to retrieve user details");
                View2 view = (View2) presenter.view;
                if (view != null) {
                    view.showError(error);
                }
                View2 progressView = (View2) presenter.view;
                if (progressView != null) {
                    progressView.hideProgress();
                }
                return;
            }
            // Update succeeded. Unlike case 1, only the session manager copy is saved;
            // presenter.userProfile and the shown fields are left as they were.
            case 3: {
                UserProfilePresenter presenter = this.owner;
                UserProfile userProfile = (UserProfile) value;
                timber.log.Timber.d("Successfully updated user profile");
                View2 view = presenter.view;
                if (view != null) {
                    view.hideProgress();
                }
                presenter.userSessionManager.saveUserProfile(userProfile);
                View2 updatedView = presenter.view;
                if (updatedView != null) {
                    updatedView.onProfileUpdated();
                }
                return;
            }
            // Update failed. Progress is hidden first, then the error is shown.
            case 4: {
                BasePresenter presenter = this.owner;
                Throwable error = (Throwable) value;
                timber.log.Timber.e(error, "Failed to update user profile");
                View2 view = (View2) presenter.view;
                if (view != null) {
                    view.hideProgress();
                }
                View2 errorView = (View2) presenter.view;
                if (errorView != null) {
                    errorView.showError(error);
                }
                return;
            }
            // Picture update failed. This branch only logs and shows the error and does not touch
            // progress.
            case 5: {
                BasePresenter presenter = this.owner;
                Throwable error = (Throwable) value;
                timber.log.Timber.e(error, "Failed to update profile picture");
                View2 view = (View2) presenter.view;
                if (view != null) {
                    view.showError(error);
                }
                return;
            }
            // Location saved. The response profile is stored in the session manager, its location
            // is copied into profileHolder's profile, and it becomes presenter.userProfile before
            // the new location is shown.
            case 6: {
                UserProfilePresenter presenter = this.owner;
                UserProfile userProfile = (UserProfile) value;
                timber.log.Timber.d("Successfully updated user location");
                presenter.userSessionManager.saveUserProfile(userProfile);
                // Only the location is copied into the held profile; its other fields keep their
                // current values.
                presenter.profileHolder.userProfile.setLocation(userProfile.getLocation());
                View2 view = presenter.view;
                if (view != null) {
                    view.hideProgress();
                }
                View2 messageView = presenter.view;
                if (messageView != null) {
                    messageView.showMessage(R.string.location_updated_prompt);
                }
                presenter.userProfile = userProfile;
                View2 locationView = presenter.view;
                if (locationView != null) {
                    locationView.showLocation(userProfile.getLocation());
                }
                return;
            }
            // Any kind outside 0 to 6 lands here, including kind 7 from case 0. Progress is hidden
            // before the location-save error is shown.
            default: {
                BasePresenter presenter = this.owner;
                Throwable error = (Throwable) value;
                timber.log.Timber.e(error, "Failed to save user location");
                View2 view = (View2) presenter.view;
                if (view != null) {
                    view.hideProgress();
                }
                View2 errorView = (View2) presenter.view;
                if (errorView != null) {
                    errorView.showLocationSaveError(error);
                }
                return;
            }
        }
    }
}
