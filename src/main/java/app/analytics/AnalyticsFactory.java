/*
 * Dagger factory that builds a new AnalyticsUserProperties on every get call; SingletonHolder
 * keeps one shared factory instance.
 */
package app.analytics;

import dagger.internal.Factory;

public final class AnalyticsFactory implements Factory {

    @Override
    public Object get() {
        return new AnalyticsUserProperties();
    }

    public static final class SingletonHolder {
        public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();
    }
}
