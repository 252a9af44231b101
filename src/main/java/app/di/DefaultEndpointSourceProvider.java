/*
 * Provider that returns a fresh DefaultEndpointSource on each get() call.
 */
package app.di;

import app.network.endpoint.DefaultEndpointSource;

public final class DefaultEndpointSourceProvider implements javax.inject.Provider {

    @Override
    public Object get() {
        return new DefaultEndpointSource();
    }

    /**
     * A single shared provider, created when this holder class is first loaded.
     */
    public static final class InstanceHolder {
        public static final DefaultEndpointSourceProvider INSTANCE = new DefaultEndpointSourceProvider();
    }
}
