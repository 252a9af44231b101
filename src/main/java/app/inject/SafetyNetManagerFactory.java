package app.inject;

import android.content.Context;

import app.tracker.EntryPreferences;

import com.lorriro.feature.safetynet.SafetyNetClientWrapper;
import com.lorriro.managers.global.SafetyNetManager;

public final class SafetyNetManagerFactory implements hl.a_2 {
    public final hl.a_2<Context> contextProvider;
    public final hl.a_2<EntryPreferences> helperProvider;
    public final hl.a_2<SafetyNetManager.SafetyNetManagerConfig> keyProvider;
    public final hl.a_2<SafetyNetClientWrapper> wrapperProvider;

    /**
     * The parameter order differs from the SafetyNetManager argument order: context, wrapper, key,
     * helper. Keep the field mapping in step when editing.
     */
    public SafetyNetManagerFactory(hl.a_2<Context> contextProvider,
                                   hl.a_2<SafetyNetClientWrapper> wrapperProvider,
                                   hl.a_2<SafetyNetManager.SafetyNetManagerConfig> keyProvider,
                                   hl.a_2<EntryPreferences> helperProvider) {
        this.contextProvider = contextProvider;
        this.wrapperProvider = wrapperProvider;
        this.keyProvider = keyProvider;
        this.helperProvider = helperProvider;
    }


    @Override
    public Object get() {
        // Every call reads all four providers again and builds a new manager. This factory does no
        // caching.
        return new SafetyNetManager((Context) this.contextProvider.get(),
                (SafetyNetClientWrapper) this.wrapperProvider.get(),
                (SafetyNetManager.SafetyNetManagerConfig) this.keyProvider.get(),
                (EntryPreferences) this.helperProvider.get());
    }
}
