package wrappers;

import com.google.android.gms.common.api.ResolvableApiException;

/**
 * Carries the location-settings failure the user can resolve, for the screen that asks them to.
 */
public final class ActivityLogSerializer implements settings.Callback {

    public final ResolvableApiException exception;

    public ActivityLogSerializer(ResolvableApiException exception) {
        this.exception = exception;
    }
}
