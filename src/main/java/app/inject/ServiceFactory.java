/*
 * Provider whose product is fixed by the kind passed to its constructor and always built from the
 * context in its ContextModule. Kind 0 yields the system AccountManager, kind 1 the context
 * itself, kind 2 a new NetworkPrefs, and any other kind a new LocationTracker. That tracker gets
 * two separate FusedLocationStandIn instances, one as its fused-location client and one as its
 * settings client.
 */
package app.inject;

import android.accounts.AccountManager;
import android.content.Context;

import app.location.LocationTracker;
import hd.NetworkPrefs;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.FusedLocationStandIn;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    public final int kind;
    public final ContextModule module;

    /**
     * Static so the context can be obtained without a factory instance; a null context fails at
     * once with a NullPointerException carrying the message below.
     */
    public static Context provideContext(ContextModule contextModule) {
        Context context = contextModule.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                {
                    AccountManager accountManager = AccountManager.get(module.context);
                    // AccountManager.get is looked up from the module context on every call; a
                    // null result fails with the same message as provideContext.
                    Objects.requireNonNull(accountManager, "Cannot return null from a non-@Nullable @Provides method");
                    return accountManager;
                }
            case 1:
                return provideContext(module);
            case 2:
                return new NetworkPrefs(module.context);
            default:
                {
                    ContextModule contextModule = module;
                    Context context = contextModule.context;
                    Api locationApi = LocationServices.API;
                    // Both location clients are built from the same module context.
                    // Play services, which answers them on a device, is stood in for (stubs/).
                    FusedLocationProviderClient locationClient = new FusedLocationStandIn(context);
                    Context settingsContext = contextModule.context;
                    // The same class also serves as the SettingsClient, as a second instance built
                    // from the module context.
                    SettingsClient settingsClient = new FusedLocationStandIn(settingsContext);
                    return new LocationTracker(locationClient, settingsClient);
                }
        }
    }
    /**
     * Any kind other than 0, 1 or 2, negatives included, selects the location tracker branch.
     */
    public ServiceFactory(ContextModule contextModule, int i) {
        this.kind = i;
        this.module = contextModule;
    }
}
