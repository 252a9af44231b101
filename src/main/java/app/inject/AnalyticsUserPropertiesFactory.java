package app.inject;

import app.analytics.AnalyticsUserProperties;

import javax.inject.Provider;

/**
 * Each get() returns a new AnalyticsUserProperties built without a Firebase instance.
 */
public final class AnalyticsUserPropertiesFactory implements Provider {
    public static final class InstanceHolder {
        public static final AnalyticsUserPropertiesFactory INSTANCE = new AnalyticsUserPropertiesFactory();
    }

    @Override
    public Object get() {
        return new AnalyticsUserProperties();
    }
}
