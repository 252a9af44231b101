/*
 * Returns a new NotificationEventConverter on each get().
 */
package app.di;

import com.lorriro.rest.convertor.NotificationEventConverter;

import javax.inject.Provider;

public final class NotificationEventConverterFactory implements Provider {

    /**
     * Holds a single shared factory; since the factory has no state, one instance serves all
     * callers.
     */
    public static final class InstanceHolder {
        public static final NotificationEventConverterFactory INSTANCE = new NotificationEventConverterFactory();
    }

    @Override
    public Object get() {
        return new NotificationEventConverter();
    }
}
