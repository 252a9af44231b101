/*
 * A provider of PerformanceMonitor objects with one shared, stateless factory instance reachable
 * through InstanceHolder.
 */
package app.inject;

import app.analytics.PerformanceMonitor;

/**
 * Each get() creates a fresh PerformanceMonitor.
 */
public final class DefaultFactory implements javax.inject.Provider {

    public static final class InstanceHolder {

        public static final DefaultFactory INSTANCE = new DefaultFactory();
    }

    @Override
    public Object get() {
        return new PerformanceMonitor();
    }
}
