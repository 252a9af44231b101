/*
 * Supplies a SafetyNetManagerConfig built from a fixed key string. The stored ContextModule is
 * only checked for null on each get() and is otherwise unused.
 */
package app.inject;

import com.lorriro.managers.global.SafetyNetManager;

import java.util.Objects;

public final class SafetyNetKeyFactory implements javax.inject.Provider {
    public final ContextModule dependency;

    public SafetyNetKeyFactory(ContextModule dependency) {
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.dependency);
        return new SafetyNetManager.SafetyNetManagerConfig("YOUR_SAFETYNET_API_KEY");
    }
}
