/*
 * create() checks its ContextModule for null and returns a fresh ContextModuleService; get()
 * always returns null.
 */
package app.inject;

import java.util.Objects;

public final class ProviderModule implements javax.inject.Provider {

    public static ContextModuleService create(ContextModule contextModule) {
        Objects.requireNonNull(contextModule);
        return new ContextModuleService();
    }


    public Object get() {
        return null;
    }
}
