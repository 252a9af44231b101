/*
 * Runs the details screen's two profile requests, loading and updating, on the subscribe scheduler
 * and delivers their results on the observe scheduler. Each request first shows progress on the
 * attached view. It then subscribes a ConsumerSingleObserver built from two UserProfileConsumer
 * instances and keeps that observer in the shared disposables. The constructor only stores its
 * collaborators and wraps the server config's local config for later reads.
 */
package app.profile;

import com.lorriro.rest.model.me.Gender;
import com.lorriro.rest.model.me.UpdateUserProfileRequest;
import com.lorriro.rest.model.me.UserHeight;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.me.units.HeightUnits;

import org.threeten.bp.LocalDate;

import app.di.UserService;
import app.mvp.BasePresenter;
import app.viewstate.DataHolder;
import config.LocalConfig;
import io.reactivex.Scheduler;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import login2.UserSessionManager;
import server.ServerConfig;
import settings.Callback;

/**
 * Loads and saves the signed-in user's profile for the profile details screen. The results are
 * handled by UserProfileConsumer, one kind per callback.
 */
public final class UserProfilePresenter extends BasePresenter<UserProfilePresenter.View2> {

    /** A screen that shows whether a profile request is running. */
    public interface View {
        void setLoading(boolean loading);
    }

    /** The profile details screen. */
    public interface View2 {
        void showProgress();

        void hideProgress();

        void showSettingsError(Callback callback);

        void showLocationError();

        void showLocationSaveError(Throwable error);

        void showError(Throwable error);

        void showMessage(int messageResId);

        void showUserProfile(UserProfile userProfile);

        void showGender(Gender gender);

        void showAvatar(String avatarUrl, String displayName);

        void showEmail(String email, boolean allowChangeEmail);

        void showFirstName(String firstName);

        void showLastName(String lastName);

        void showDisplayName(String displayName);

        void showBirthday(LocalDate birthday);

        void showLocation(String location);

        void showHeight(HeightUnits heightUnits, UserHeight height);

        void onProfileUpdated();
    }

    /** Holds the profile being edited. */
    public static final class ProfileHolder {
        public UserProfile userProfile;
    }

    /** The loaded server config, read for the profile settings. */
    public static final class RemoteConfig {
        /**
         * Built from the server config's localConfig, and reached as
         * remoteConfig.manager.configManager.
         */
        public final Manager manager;

        public RemoteConfig(ServerConfig serverConfig) {
            this.manager = new Manager(serverConfig.localConfig);
        }
    }

    /**
     * Only holds the local config, which is final once built.
     */
    public static final class Manager {
        public final LocalConfig configManager;

        public Manager(LocalConfig configManager) {
            this.configManager = configManager;
        }
    }

    public final UserService userService;
    public final UserSessionManager userSessionManager;
    public final RemoteConfig remoteConfig;
    public final DataHolder unitsHolder;
    /**
     * Requests run on subscribeScheduler and their results arrive on observeScheduler; the profile
     * screen passes the io scheduler and the UI scheduler.
     */
    public final Scheduler subscribeScheduler;
    public final Scheduler observeScheduler;
    public final ProfileHolder profileHolder = new ProfileHolder();
    public UserProfile userProfile;

    public UserProfilePresenter(UserService userService, UserSessionManager userSessionManager,
            ServerConfig serverConfig, DataHolder unitsHolder, Scheduler subscribeScheduler,
            Scheduler observeScheduler) {
        this.userService = userService;
        this.userSessionManager = userSessionManager;
        // Only the server config's local config is kept, wrapped in RemoteConfig.
        this.remoteConfig = new RemoteConfig(serverConfig);
        this.unitsHolder = unitsHolder;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    /** Fetches the profile; kind 1 shows it and kind 2 reports the failure. */
    public void loadProfile() {
        View2 view = this.view;
        // Without an attached view the request still runs; only the progress is not shown.
        if (view != null) {
            view.showProgress();
        }
        // The observer is itself a Disposable, so keeping it in disposables puts this request
        // among the presenter's subscriptions.
        ConsumerSingleObserver<UserProfile> observer = new ConsumerSingleObserver<UserProfile>(
                new UserProfileConsumer(this, 1), new UserProfileConsumer(this, 2));
        userService.getUserProfile().subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(observer);
        disposables.add(observer);
    }

    /** Saves the profile changes; kind 3 handles the saved profile and kind 4 the failure. */
    public void updateProfile(UpdateUserProfileRequest request) {
        // Same order as in loadProfile: progress first, then the request.
        View2 view = this.view;
        if (view != null) {
            view.showProgress();
        }
        ConsumerSingleObserver<UserProfile> observer = new ConsumerSingleObserver<UserProfile>(
                new UserProfileConsumer(this, 3), new UserProfileConsumer(this, 4));
        // The request is passed on unchanged; the fragment fills it with the edited fields and the
        // picked motivation.
        userService.updateUserProfile(request).subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(observer);
        disposables.add(observer);
    }
}
