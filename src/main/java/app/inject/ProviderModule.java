package app.inject;

import java.util.Objects;

public final class ProviderModule implements hl.a_2 {

    /**
     * The module is only null-checked. Each call returns a new service.
     */
    public static ContextModuleService create(ContextModule contextModule) {
        Objects.requireNonNull(contextModule);
        return new ContextModuleService();
    }


    public Object get() {
        return null;
    }
}
