package login2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import a6.Auth;

import b6.GoogleSignInApi;

import c6.GoogleSignInApiImpl;
import c6.SignInHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.lorriro.rest.model.auth.UserAuth;

import f6.PendingResult;

import app.di.RetryErrorMapper2;
import app.di.TrackerService;
import app.di.UserService;

import fl.SchedulerProvider;

import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableResumeNext;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.Objects;

import app.analytics.ErrorResumeFunction;

import app.pelterio.PelteRioPreferences;

import lk.Completable;

import app.callback2.DispatchingListener;
import app.callback2.MessageFormatter;

import app.tracker.AppSettings;
import app.tracker.PreferencesStore;
import app.tracker.RewardPointsRepository;

import nk.AndroidSchedulers;

import tracking.device.DeviceStepTracker;

import okhttp3.OkHttpClient;

import app.ui.PreferenceEditors;

import app.syvoza.SHealthSyncScheduler;

import vg.DataCleaner;

import wb.Intrinsics;

import wk.ObservableToCompletable;

import xm.Logger2;

import zj.Lazy;

/**
 * Tears down the signed-in state. Google client connection callbacks arrive here, and each path
 * (connected, suspended or failed) ends in logout().
 */
public class SessionManager implements GoogleApiClient.c_3, GoogleApiClient.b_2 {

    public interface LogoutListener {

        void onLogout();

    }

    public LogoutListener listener;
    public ok.a_2 disposables;
    public GoogleApiClient googleApiClient;
    public final AppSettings appSettings;
    public final NetworkState networkState;
    public final Lazy<TrackerService> trackerServiceProvider;
    public final Lazy<UserService> userServiceProvider;
    public final LocalDataStore localDataStore;
    public Context context;
    public final UserAuth userAuth;
    public final OkHttpClient httpClient;
    public final UserSessionManager userSessionManager;
    public final OnDeviceSyncScheduler onDeviceSyncScheduler;
    public DataCleaner dataCleaner;
    public final RewardPointsRepository rewardPointsRepository;
    public final SHealthSyncScheduler sHealthSyncScheduler;
    public final TaskBackHandler taskBackHandler;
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
                          DataCleaner dataCleaner,
                          RewardPointsRepository rewardPointsRepository,
                          SHealthSyncScheduler sHealthSyncScheduler,
                          OnDeviceSyncScheduler onDeviceSyncScheduler,
                          TaskBackHandler taskBackHandler,
                          PelteRioPreferences pelteRioPreferences) {
        this.networkState = networkState;
        this.appSettings = appSettings;
        httpClient = okHttpClient;
        this.userAuth = userAuth;
        this.trackerServiceProvider = trackerServiceProvider;
        this.localDataStore = localDataStore;
        this.context = context;
        this.userSessionManager = userSessionManager;
        this.userServiceProvider = userServiceProvider;
        this.onDeviceSyncScheduler = onDeviceSyncScheduler;
        disposables = new ok.a_2(0);
        googleApiClient = builder.build();
        this.dataCleaner = dataCleaner;
        this.rewardPointsRepository = rewardPointsRepository;
        this.sHealthSyncScheduler = sHealthSyncScheduler;
        this.taskBackHandler = taskBackHandler;
        this.pelteRioPreferences = pelteRioPreferences;
    }

    /**
     * With no Google client this logs out at once. Otherwise it hands this manager to the client,
     * and logout then follows from onConnected, onConnectionSuspended or onConnectionFailed.
     */
    public static void connectClient(SessionManager sessionManager) {
        if (sessionManager.googleApiClient == null) {
            // skip this; just do logout
            sessionManager.logout();
        }
        else {
            sessionManager.googleApiClient.o(sessionManager);
            sessionManager.googleApiClient.n(sessionManager);
            sessionManager.googleApiClient.d(2);
        }
    }

    /**
     * Sync jobs are cancelled as soon as this is called, while the returned chain does nothing
     * until it is subscribed.
     */
    public Completable logoutCompletable() {
        onDeviceSyncScheduler.cancelAll();
        ObservableCreate create = new ObservableCreate<>(new DispatchingListener(this));
        ObservableToCompletable clientCompletable = new ObservableToCompletable<>(create);
        Completable deleteTracker = trackerServiceProvider.get().deleteTracker(DeviceStepTracker.trackerId);
        // Tracker deletion starts only after the client step has completed.
        CompletableAndThenCompletable completable = new CompletableAndThenCompletable(clientCompletable, deleteTracker);
        // A failure in either earlier step goes to ErrorResumeFunction, so the API logout can
        // still run if that function resumes.
        CompletableResumeNext trackerStep = new CompletableResumeNext(completable, ErrorResumeFunction.INSTANCE);
        UserService userService = userServiceProvider.get();
        Completable logout = userService.api.logout();
        RetryErrorMapper2 errorMapper = new RetryErrorMapper2(userService, 8);
        Objects.requireNonNull(logout);
        CompletableResumeNext logoutStep = new CompletableResumeNext(logout, errorMapper);
        return new CompletableAndThenCompletable(trackerStep, logoutStep);
    }

    /**
     * Local logout in a fixed order: stop syncs, clear session and preferences, drop cached data,
     * mark signed out, evict the HTTP cache, clear the token, then release the Google client. The
     * listener is notified last.
     */
    public final void logout() {
        onDeviceSyncScheduler.cancelAll();
        sHealthSyncScheduler.onConnectionChanged(false);
        userSessionManager.clearSession();
        // keeps the pre-onboarding flag and the eligibility check email across the logout
        PreferencesStore preferencesStore = appSettings.preferencesStore;
        // Both values are read before the session preferences are cleared below.
        boolean seenMimeDor = preferencesStore.hasSeenMimeDor();
        String eligibilityCheckEmail = preferencesStore.persistentPreferences.getString("key_eligibility_check_email", null);
        preferencesStore.sessionPreferences.edit().clear().apply();
        PreferenceEditors.putBoolean(preferencesStore.persistentPreferences, "editor", "seenMimeDor", seenMimeDor);
        SharedPreferences.Editor editor = preferencesStore.persistentPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // A null email is written back as null, which SharedPreferences treats as removing the
        // key.
        editor.putString("key_eligibility_check_email", eligibilityCheckEmail);
        editor.apply();
        dataCleaner.clear();
        rewardPointsRepository.cache.clear();
        pelteRioPreferences.preferences.edit().remove("change_target_user_hint_key").apply();
        localDataStore.dataformats.clear();
        localDataStore.metrics.clear();
        localDataStore.units.clear();
        localDataStore.icons.clear();
        // trackers is final and refresh() does not replace it, so this clear is its only reset.
        localDataStore.trackers.clear();
        // Swaps the other infos for fresh instances built from the context.
        localDataStore.refresh();
        networkState.signedIn = false;

        // cache() returns null when the client has no cache. The resulting exception is caught
        // here like any eviction error, so the rest of logout still runs.
        try {
            httpClient.cache().evictAll();
        }
        catch (Exception exception) {
            Logger2.error(MessageFormatter.appendMessage(exception, android.support.v4.media.d_2.a("Error clearing okhttp3 cache: ")));
        }
        userAuth.setAccessToken(null);
        if (this.disposables != null) this.disposables.c();
        if (googleApiClient != null) {
            googleApiClient.p(this);
            googleApiClient.q(this);
            googleApiClient.e();
        }
        // Runs after all local state is cleared, so the listener sees a signed-out app.
        if (listener != null) listener.onLogout();
    }

    /**
     * Besides storing the listener, this cancels sync jobs and runs the DispatchingListener step
     * with ReconnectListener attached. Setting a listener therefore leads on to connectClient and
     * then logout.
     */
    public void setLogoutListener(LogoutListener listener) {
        this.onDeviceSyncScheduler.cancelAll();
        this.listener = listener;
        new ObservableCreate<>(new DispatchingListener(this))
            .y(SchedulerProvider.io)
            .u(AndroidSchedulers.mainThread())
            .f(new ReconnectListener(this));
    }

    /**
     * A suspended connection ends in a local logout, just like a failed one.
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
        // If this check fails, the app logs out without the Google sign-out.
        if (!googleApiClient.k()) {
            logout();
            return;
        }

        // signs out of Google and logs out once the sign-out result arrives
        GoogleSignInApi signInApi = Auth.GoogleSignInApi;
        GoogleApiClient client = googleApiClient;
        Objects.requireNonNull((GoogleSignInApiImpl) signInApi);
        PendingResult<Status> pendingResult = SignInHelper.signOut(client, client.i(), false);
        StatusResultCallback callback = new StatusResultCallback(this);
        BasePendingResult result = (BasePendingResult) pendingResult;
        // attaches the callback to the pending result, or posts it at once when the result is ready
        synchronized (result.f) {
            com.google.android.gms.common.internal.c_2.m(!result.o, "Result has already been consumed.");
            com.google.android.gms.common.internal.c_2.m(true, "Cannot set callbacks if then() has been called.");
            boolean skipCallback;
            // Re-entering the same monitor is allowed, because Java locks are reentrant.
            synchronized (result.f) {
                skipCallback = result.p;
            }
            // When the flag read above is set, no callback is attached, so this path never
            // triggers logout.
            if (!skipCallback) {
                if (result.e()) {
                    Handler handler = result.g;
                    f6.Result readyResult = result.g();
                    Objects.requireNonNull(handler);
                    // A ready result is posted to the handler rather than run inline, so the
                    // callback runs on the handler's thread, outside this lock.
                    handler.sendMessage(handler.obtainMessage(1, new Pair(callback, readyResult)));
                } else {
                    result.k = callback;
                }
            }
            return;
        }
    }
}
