/*
 * Bundles the step tracker, local data store, auth, session manager and sync scheduler with a
 * mutable signedIn flag. isNetworkAvailable() only reports userAuth.isAvailable() and makes no
 * connectivity check of its own.
 */
package login2;

import com.lorriro.rest.model.auth.UserAuth;

import tracking.device.DeviceStepTracker;

public class NetworkState {

    /**
     * Starts false and is reset to false by SessionManager.logout().
     */
    public boolean signedIn;
    public final DeviceStepTracker deviceStepTracker;
    public final LocalDataStore localStore;
    public final UserAuth userAuth;
    public final UserSessionManager userSessionManager;
    public final OnDeviceSyncScheduler scheduler;

    public NetworkState(DeviceStepTracker deviceStepTracker,
                        LocalDataStore localStore,
                        UserAuth userAuth,
                        UserSessionManager userSessionManager,
                        OnDeviceSyncScheduler scheduler) {
        this.deviceStepTracker = deviceStepTracker;
        this.localStore = localStore;
        this.userAuth = userAuth;
        this.userSessionManager = userSessionManager;
        this.scheduler = scheduler;
    }

    public boolean isNetworkAvailable() {
        return userAuth.isAvailable();
    }
}
