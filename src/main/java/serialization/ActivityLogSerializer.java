/*
 * Holds one eagerly built Gson, shared through a single static instance, that reads and writes
 * ZonedDateTime and LocalDate with the app's converters. getGson and serialize both use that same
 * Gson.
 */
package serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorriro.rest.convertor.LocalDateConverter;
import com.lorriro.rest.convertor.ZonedDateTimeConverter;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/**
 * The app-wide Gson for what the app stores locally (tokens, queued analytics events, models).
 */
public final class ActivityLogSerializer {

    private static final ActivityLogSerializer INSTANCE = new ActivityLogSerializer();

    /**
     * Dates go through the registered converters, while every other type uses Gson's default
     * handling.
     */
    public final Gson converter = new GsonBuilder()
            .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeConverter())
            .registerTypeAdapter(LocalDate.class, new LocalDateConverter())
            .create();

    private ActivityLogSerializer() {
    }

    public static ActivityLogSerializer getInstance() {
        return INSTANCE;
    }

    public static Gson getGson() {
        return INSTANCE.converter;
    }

    public String serialize(Object entry) {
        return converter.toJson(entry);
    }
}
