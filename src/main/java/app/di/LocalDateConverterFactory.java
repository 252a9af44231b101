/*
 * Returns a new LocalDateConverter on each get().
 */
package app.di;

import com.lorriro.rest.convertor.LocalDateConverter;

import javax.inject.Provider;

public final class LocalDateConverterFactory implements Provider {

    /**
     * Holds a single shared factory; since the factory has no state, one instance serves all
     * callers.
     */
    public static final class InstanceHolder {
        public static final LocalDateConverterFactory INSTANCE = new LocalDateConverterFactory();
    }

    @Override
    public Object get() {
        return new LocalDateConverter();
    }
}
