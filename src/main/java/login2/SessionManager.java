/*
 * Ends a user session. setLogoutListener() stores the callback and runs an ObservableCreate over a
 * DispatchingListener off the main thread. When that stream ends, ReconnectListener calls
 * connectClient(), which connects the Google API client with this object as its callbacks.
 * onConnected() signs out of Google, and StatusResultCallback then calls logout(); a suspended or
 * failed connection, or a missing client, goes straight to logout(). logout() clears local state
 * synchronously and notifies the listener last, while logoutCompletable() builds the server-side
 * steps as a Completable that runs only when subscribed.
 */
package login2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import com.google.android.gms.auth.api.Auth;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;


import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.lorriro.rest.model.auth.UserAuth;

import com.google.android.gms.common.api.PendingResult;

import app.di.RetryErrorMapper2;
import app.di.TrackerService;
import app.di.UserService;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableResumeNext;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.Objects;

import app.analytics.ErrorResumeFunction;

import app.pelterio.PelteRioPreferences;

import io.reactivex.Completable;

import app.callback2.DispatchingListener;
import app.callback2.ErrorMessages;

import app.tracker.AppSettings;
import app.tracker.PreferencesStore;
import app.tracker.RewardPointsRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tracking.device.DeviceStepTracker;

import okhttp3.OkHttpClient;


import app.syvoza.SHealthSyncScheduler;

import app.tracker.TrackerConnectionPreferences;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable;

import logging.Logger2;

import dagger.Lazy;

import io.reactivex.disposables.CompositeDisposable;

public class SessionManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public interface LogoutListener {

        void onLogout();

    }

    /**
     * Notified at the end of logout(); when it is null, logout simply ends.
     */
    public LogoutListener listener;
    /**
     * Cleared rather than disposed on logout, so it can still collect subscriptions afterwards.
     */
    public CompositeDisposable disposables;
    /**
     * Built once in the constructor from the injected builder; connectClient and logout both
     * handle a null value.
     */
    public GoogleApiClient googleApiClient;
    public final AppSettings appSettings;
    public final NetworkState networkState;
    public final Lazy<TrackerService> trackerServiceProvider;
    public final Lazy<UserService> userServiceProvider;
    public final LocalDataStore localDataStore;
    /** The same in-memory store, whose cache the logout step empties. */
    public final LocalDataStore storage;
    public Context context;
    public final UserAuth userAuth;
    public final OkHttpClient httpClient;
    public final UserSessionManager userSessionManager;
    public final OnDeviceSyncScheduler onDeviceSyncScheduler;
    public TrackerConnectionPreferences dataCleaner;
    public final RewardPointsRepository rewardPointsRepository;
    public final SHealthSyncScheduler sHealthSyncScheduler;
    public final PushNotificationsManager taskBackHandler;
    public PelteRioPreferences pelteRioPreferences;

    public SessionManager(NetworkState networkState,
                          AppSettings appSettings,
                          OkHttpClient okHttpClient,
                          UserAuth userAuth,
                          Lazy<TrackerService> trackerServiceProvider,
                          LocalDataStore localDataStore,
                          GoogleApiClient.Builder builder,
                          Context context,
                          UserSessionManager userSessionManager,
                          Lazy<UserService> userServiceProvider,
                          TrackerConnectionPreferences dataCleaner,
                          RewardPointsRepository rewardPointsRepository,
                          SHealthSyncScheduler sHealthSyncScheduler,
                          OnDeviceSyncScheduler onDeviceSyncScheduler,
                          PushNotificationsManager taskBackHandler,
                          PelteRioPreferences pelteRioPreferences) {
        this.networkState = networkState;
        this.appSettings = appSettings;
        httpClient = okHttpClient;
        this.userAuth = userAuth;
        this.trackerServiceProvider = trackerServiceProvider;
        this.localDataStore = localDataStore;
        this.storage = localDataStore;
        this.context = context;
        this.userSessionManager = userSessionManager;
        this.userServiceProvider = userServiceProvider;
        this.onDeviceSyncScheduler = onDeviceSyncScheduler;
        disposables = new CompositeDisposable();
        googleApiClient = builder.build();
        this.dataCleaner = dataCleaner;
        this.rewardPointsRepository = rewardPointsRepository;
        this.sHealthSyncScheduler = sHealthSyncScheduler;
        this.taskBackHandler = taskBackHandler;
        this.pelteRioPreferences = pelteRioPreferences;
    }

    /**
     * Used by ReconnectListener. With a client present, it registers this object for connection
     * callbacks and connects with optional sign-in, so logout() then follows from onConnected,
     * onConnectionSuspended or onConnectionFailed.
     */
    public static void connectClient(SessionManager sessionManager) {
        if (sessionManager.googleApiClient == null) {
            // skip this; just do logout
            sessionManager.logout();
        }
        else {
            sessionManager.googleApiClient.registerConnectionCallbacks(sessionManager);
            sessionManager.googleApiClient.registerConnectionFailedListener(sessionManager);
            sessionManager.googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        }
    }

    public Completable logoutCompletable() {
        // This runs when the method is called, not when the Completable is subscribed, so sync
        // jobs stop even if the result is never subscribed.
        onDeviceSyncScheduler.cancelAll();
        ObservableCreate create = new ObservableCreate<>(new DispatchingListener(this));
        ObservableIgnoreElementsCompletable clientCompletable = new ObservableIgnoreElementsCompletable<>(create);
        // get() creates the tracker service on first use; the deletion itself runs only after the
        // DispatchingListener stream completes on subscription.
        Completable deleteTracker = trackerServiceProvider.get().deleteTracker(DeviceStepTracker.TRACKER_ID);
        CompletableAndThenCompletable completable = new CompletableAndThenCompletable(clientCompletable, deleteTracker);
        // Errors from either the DispatchingListener stream or the tracker deletion go to
        // ErrorResumeFunction.INSTANCE, which supplies the Completable to continue with.
        CompletableResumeNext trackerStep = new CompletableResumeNext(completable, ErrorResumeFunction.INSTANCE);
        UserService userService = userServiceProvider.get();
        Completable logout = userService.api.logout();
        RetryErrorMapper2 errorMapper = new RetryErrorMapper2(userService, 8);
        Objects.requireNonNull(logout);
        CompletableResumeNext logoutStep = new CompletableResumeNext(logout, errorMapper);
        // The server logout is subscribed only after trackerStep completes; an error still left by
        // trackerStep ends the chain before the logout call.
        return new CompletableAndThenCompletable(trackerStep, logoutStep);
    }

    public final void logout() {
        // Cancels all WorkManager jobs and reports a lost connection to sHealthSyncScheduler
        // before any stored data is removed.
        onDeviceSyncScheduler.cancelAll();
        sHealthSyncScheduler.onConnectionChanged(false);
        userSessionManager.clearSession();
        // keeps the pre-onboarding flag and the eligibility check email across the logout
        PreferencesStore preferencesStore = appSettings.getPreferences();
        // Both values must be read before the clear below, which would otherwise erase them.
        boolean seenMimeDor = preferencesStore.hasSeenMimeDor();
        String eligibilityCheckEmail = preferencesStore.getEncryptedPrefs().getString("key_eligibility_check_email", null);
        // clear() and the restoring puts are separate edits; apply() updates the in-memory
        // preferences at once and in order, so reads right after logout see the restored values.
        preferencesStore.getEncryptedPrefs().edit().clear().apply();
        preferencesStore.getEncryptedPrefs().edit().putBoolean("seenMimeDor", seenMimeDor).apply();
        SharedPreferences.Editor editor = preferencesStore.getEncryptedPrefs().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // If no email was stored, putString with null removes the key, so the store stays without
        // it.
        editor.putString("key_eligibility_check_email", eligibilityCheckEmail);
        editor.apply();
        // Removes the values held by three other preference holders, which the
        // encrypted-preferences clear above does not touch.
        dataCleaner.removeValue();
        rewardPointsRepository.getRewardPointsPreferences().removeValue();
        pelteRioPreferences.getPreferences().edit().remove("change_target_user_hint_key").apply();
        // The info objects are cleared in place before refresh() replaces them, so any holder of
        // the old objects sees them empty. trackers is final and is only cleared.
        localDataStore.dataformats.clear();
        localDataStore.metrics.clear();
        localDataStore.units.clear();
        localDataStore.icons.clear();
        localDataStore.trackers.clear();
        localDataStore.refresh();
        networkState.signedIn = false;

        // cache() returns null when the client has no cache, and evictAll can throw IOException;
        // both land in this catch so logout continues.
        try {
            httpClient.cache().evictAll();
        }
        catch (Exception exception) {
            Logger2.error(ErrorMessages.appendMessage(exception, new StringBuilder("Error clearing okhttp3 cache: ")));
        }
        userAuth.setAccessToken(null);
        // Disposes the tracked subscriptions but leaves the container usable.
        if (this.disposables != null) this.disposables.clear();
        // Unregistering first keeps this object from receiving further connection callbacks that
        // would call logout() again.
        if (googleApiClient != null) {
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
        }
        if (listener != null) listener.onLogout();
    }

    /**
     * Stores the listener and starts the sign-out sequence. The DispatchingListener stream runs on
     * the IO scheduler, and ReconnectListener, observing on the main thread, calls connectClient
     * when the stream completes or fails. All WorkManager jobs are cancelled straight away, and
     * the subscription is not kept in disposables.
     */
    public void setLogoutListener(LogoutListener listener) {
        this.onDeviceSyncScheduler.cancelAll();
        this.listener = listener;
        new ObservableCreate<>(new DispatchingListener(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ReconnectListener(this));
    }

    /**
     * Any suspension or connection failure ends the session locally without waiting for a Google
     * sign-out.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        logout();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        logout();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without a live connection there is no Google sign-out to wait for, so logout runs at
        // once.
        if (!googleApiClient.isConnected()) {
            logout();
            return;
        }

        // signs out of Google and logs out once the sign-out result arrives
        GoogleSignInApi signInApi = Auth.GoogleSignInApi;
        PendingResult<Status> pendingResult = signInApi.signOut(googleApiClient);
        pendingResult.setResultCallback(new StatusResultCallback(this));
    }
}
