/*
 * Injection provider for the date-time converter; get builds a new converter on every call, while
 * Holder shares one provider instance.
 */
package app.di;

import com.lorriro.rest.convertor.ZonedDateTimeConverter;

public final class ZonedDateTimeConverterProvider implements javax.inject.Provider {

    public static final class Holder {
        public static final ZonedDateTimeConverterProvider instance = new ZonedDateTimeConverterProvider();
    }

    @Override
    public Object get() {
        return new ZonedDateTimeConverter();
    }
}
