/*
 * Assembles a SafetyNetManager from four injected providers. It pulls a fresh value from each
 * provider on every get(), so any scoping is decided by the providers themselves. The
 * constructor's parameter order (context, wrapper, key, helper) differs from the field declaration
 * order, so callers must pass providers in the constructor's order.
 */
package app.inject;

import android.content.Context;

import app.tracker.EntryPreferences;

import com.lorriro.feature.safetynet.SafetyNetClientWrapper;
import com.lorriro.managers.global.SafetyNetManager;

public final class SafetyNetManagerFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<EntryPreferences> helperProvider;
    public final javax.inject.Provider<SafetyNetManager.SafetyNetManagerConfig> keyProvider;
    public final javax.inject.Provider<SafetyNetClientWrapper> wrapperProvider;

    public SafetyNetManagerFactory(javax.inject.Provider<Context> contextProvider,
                                   javax.inject.Provider<SafetyNetClientWrapper> wrapperProvider,
                                   javax.inject.Provider<SafetyNetManager.SafetyNetManagerConfig> keyProvider,
                                   javax.inject.Provider<EntryPreferences> helperProvider) {
        this.contextProvider = contextProvider;
        this.wrapperProvider = wrapperProvider;
        this.keyProvider = keyProvider;
        this.helperProvider = helperProvider;
    }


    @Override
    public Object get() {
        // The arguments are read in the order context, wrapper, config, preferences, which is also
        // the order the SafetyNetManager constructor takes them.
        return new SafetyNetManager((Context) this.contextProvider.get(),
                (SafetyNetClientWrapper) this.wrapperProvider.get(),
                (SafetyNetManager.SafetyNetManagerConfig) this.keyProvider.get(),
                (EntryPreferences) this.helperProvider.get());
    }
}
