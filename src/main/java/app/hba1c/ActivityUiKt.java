/*
 * Static helpers for activity and view UI: parsing dates and map-based models, picking challenge
 * icons, formatting durations, reading this app's manifest entries and showing snackbars. The
 * snackbar paths end in showSnackbarWithCallback, which catches and logs any exception. Activity
 * overloads first resolve the content view through getContentView and do nothing when it is null.
 * showErrorMessage and showMessage go through showMessageDelayed, which shows the snackbar and
 * then posts a follow-up task on a Handler one second later.
 */
package app.hba1c;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.cigna.bodyandmind.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.lorriro.rest.model.InvalidModelException;
import com.lorriro.rest.model.challenges.ChallengeActivityType;
import com.lorriro.rest.model.enterprise.challenge.Challenge;
import com.urbanairship.UAirship;

import java.util.Map;

import org.threeten.bp.LocalDate;

import app.rest.errors.LorriroObserver;
import logging.Logger2;
import navigation.ActivityResultTask;
import serialization.ActivityLogSerializer;
import snackbar.SnackbarHelper;
import tasks.LoadEventsTask;
import helpers.StringUtils;

public class ActivityUiKt {

    /**
     * LocalDate.parse expects the ISO year-month-day form and throws DateTimeParseException for
     * anything else; a null value fails the not-null check first.
     */
    public static final LocalDate toLocalDate(String value) {
        Intrinsics.checkNotNullParameter(value, "<this>");
        LocalDate parse = LocalDate.parse(value);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
        return parse;
    }

    /**
     * Only the exact values 1, 2 and 3 get their own suffix; every other index, including 0, 21 or
     * 22, gets the default suffix.
     */
    public static void appendOrdinalSuffix(Resources resources, int index, StringBuilder sb) {
        switch (index) {
            case 1:
                sb.append(resources.getString(R.string.ordinal_suffix_one));
                break;
            case 2:
                sb.append(resources.getString(R.string.ordinal_suffix_two));
                break;
            case 3:
                sb.append(resources.getString(R.string.ordinal_suffix_three));
                break;
            default:
                sb.append(resources.getString(R.string.ordinal_suffix_default));
                break;
        }
    }

    /**
     * Converts a loosely typed map into dataType by writing it to JSON and reading it back with
     * the shared Gson converter. Any exception, including a failed cast of the converter, is
     * logged and rethrown as InvalidModelException carrying only its message.
     */
    public static <T> T parseModel(Map<String, Object> value, Class<T> dataType) throws InvalidModelException {
        try {
            Gson converter = (Gson) ActivityLogSerializer.getInstance().converter;
            return converter.fromJson(converter.toJson(value), dataType);
        } catch (Exception e) {
            String message = e.getMessage();
            Logger2.error("Error parsing data: " + message);
            throw new InvalidModelException(message);
        }
    }

    /**
     * Classes without a canonical name, such as anonymous or local classes, return null before any
     * lookup. A lookup that throws, for example for a class not declared in the manifest, also
     * gives null.
     */
    public static ActivityInfo findActivityInfo(Class cls) {
        if (cls.getCanonicalName() == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(UAirship.getPackageName(), cls.getCanonicalName());
        try {
            return UAirship.getPackageManager().getActivityInfo(componentName, 128);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * The walking drawable is the fallback, kept for a null or unmatched activity. WALKING itself
     * maps to the steps drawable, so the walking drawable appears only when nothing matches.
     */
    public static final int challengeActivityIcon(Challenge challenge) {
        String activity = challenge.getActivity();
        int i = R.drawable.ic_challenge_activity_walking;
        if (Intrinsics.areEqual(activity, ChallengeActivityType.RUNNING.getType())) {
            i = R.drawable.ic_challenge_activity_running;
        } else if (Intrinsics.areEqual(activity, ChallengeActivityType.CYCLING.getType())) {
            i = R.drawable.ic_challenge_activity_cycling;
        } else if (Intrinsics.areEqual(activity, ChallengeActivityType.WALKING.getType())) {
            i = R.drawable.ic_challenge_activity_steps;
        } else if (Intrinsics.areEqual(activity, ChallengeActivityType.SWIMMING.getType())) {
            i = R.drawable.ic_challenge_activity_swim;
        }
        return i;
    }

    /**
     * Null when the activity has no window or the window has no decor view yet; the Activity
     * overloads below treat null as "show nothing".
     */
    public static final View getContentView(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window != null ? window.getDecorView() : null;
        if (decorView != null) {
            return decorView.findViewById(android.R.id.content);
        }
        return null;
    }

    /**
     * duration is split as whole hours and leftover minutes, each truncated: 135 gives the hour
     * text, a space, then the minute text for 2 and 15. 45 gives only the minute part, 60 only the
     * hour part, and 0 gives the hour part with 0 so the result is never empty. 90.5 gives 1 and
     * 30.
     */
    public static String formatDuration(Context context, float duration) {
        int hours = (int) (duration / 60);
        int minutes = (int) (duration % 60);
        StringBuilder sb = new StringBuilder();
        if (hours > 0 || (hours == 0 && minutes == 0)) {
            sb.append(String.format(context.getString(R.string.format_duration_hour_extra_short), Integer.valueOf(hours)));
        }
        if (minutes > 0) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(String.format(context.getString(R.string.format_duration_min_extra_short), Integer.valueOf(minutes)));
        }
        return sb.toString();
    }

    /**
     * True only when the manifest metadata holds this key set to true; a failed lookup, missing
     * metadata or a missing key all give false.
     */
    public static boolean isLocalStorageEnabled() {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = UAirship.getPackageManager().getApplicationInfo(UAirship.getPackageName(), 128);
        } catch (Exception unused) {
            applicationInfo = null;
        }
        return (applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.getBoolean("com.urbanairship.webview.ENABLE_LOCAL_STORAGE", false)) ? false : true;
    }

    /**
     * message is a string resource ID; nothing is shown when there is no content view.
     */
    public static final void showSnackbarResource(Activity activity, int message) {
        View contentView = getContentView(activity);
        if (contentView != null) {
            String string = activity.getString(message);
            Intrinsics.checkNotNullExpressionValue(string, "this.getString(message)");
            showSnackbar(contentView, string);
        }
    }

    /**
     * LorriroObserver turns the exception into user-facing text, which is then shown with
     * showSnackbar's fixed duration.
     */
    public static final void showErrorSnackbar(Activity activity, Exception exception) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        String errorMessage = LorriroObserver.getErrorMessage(activity, exception);
        Intrinsics.checkNotNullExpressionValue(errorMessage, "message");
        showSnackbar(activity, errorMessage);
    }

    public static final void showSnackbar(Activity activity, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        View contentView = getContentView(activity);
        if (contentView != null) {
            showSnackbar(contentView, message);
        }
    }

    /**
     * Same as showErrorSnackbar, but the text is resolved with the view's own context.
     */
    public static final void showViewError(View view, Exception exception) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        String errorMessage = LorriroObserver.getErrorMessage(view.getContext(), exception);
        Intrinsics.checkNotNullExpressionValue(errorMessage, "message");
        showSnackbar(view, errorMessage);
    }

    public static final void showSnackbar(View view, String message) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        // Always duration 0 and no callback.
        showSnackbarWithCallback(view, message, 0, null);
    }

    /**
     * Snackbar.make searches upward from view for a suitable parent and can throw, as can show();
     * any exception is only logged, so callers never see it and the callback never fires.
     */
    public static final void showSnackbarWithCallback(View view, String message, int duration, final Snackbar.Callback callback) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            Snackbar snackbar = Snackbar.make(view, message, duration);
            if (callback != null) {
                snackbar.addCallback(callback);
            }
            snackbar.show();
        } catch (Exception e) {
            Logger2.error("Error showing snackbar: " + e.getMessage());
        }
    }

    // bits in defaults mark arguments left at their default values
    public static void showSnackbarResId(View view, int message, int duration, final Snackbar.Callback callback, int defaults) {
        // Bit 2 of defaults replaces duration with 0; other bits are ignored and the callback is
        // always passed through.
        if ((defaults & 2) != 0) {
            duration = 0;
        }
        // A view without a context still shows a snackbar, with an empty message.
        Context context = view.getContext();
        String string = "";
        if (context != null) {
            String resourceString = context.getString(message);
            if (resourceString != null) {
                string = resourceString;
            }
        }
        showSnackbarWithCallback(view, string, duration, callback);
    }

    public static final void showErrorMessage(Activity activity, Exception exception) {
        String errorMessage = LorriroObserver.getErrorMessage(activity, exception);
        Intrinsics.checkNotNullExpressionValue(errorMessage, "message");
        // defaults 6 sets bits 2 and 4, so duration and code both become 0 and the path ends by
        // posting LoadEventsTask.
        showMessageDelayed(activity, errorMessage, 0, 0, 6);
    }

    // bits in defaults mark arguments left at their default values
    public static void showMessageDelayed(Activity activity, String message, int duration, int code, int defaults) {
        // Bit 2 resets duration to 0 and bit 4 resets code to 0; with defaults 6 the passed
        // duration and code are both ignored.
        int snackbarDuration = (defaults & 2) != 0 ? 0 : duration;
        if ((defaults & 4) != 0) {
            code = 0;
        }
        // A blank message returns here, so neither the snackbar nor the delayed task runs.
        if (StringUtils.isBlank(message)) {
            return;
        }
        View contentView = getContentView(activity);
        if (contentView != null) {
            showSnackbarWithCallback(contentView, message, snackbarDuration, null);
        }
        // A positive code posts ActivityResultTask with that code one second later; zero or
        // negative posts LoadEventsTask. The no-argument Handler binds to the calling thread's
        // Looper, so this must run on a thread that has one.
        if (code > 0) {
            new Handler().postDelayed(new ActivityResultTask(activity, code), 1000L);
        } else {
            new Handler().postDelayed(new LoadEventsTask(activity), 1000L);
        }
    }

    public static final void showError(Activity activity, Exception exception) {
        showErrorMessage(activity, exception);
    }

    /**
     * Uses SnackbarHelper rather than showSnackbarWithCallback, so an exception from make or show
     * is not caught here.
     */
    public static final void showInfoSnackbar(Activity activity, int message) {
        View contentView = getContentView(activity);
        if (contentView != null) {
            SnackbarHelper.Companion companion = SnackbarHelper.Companion;
            String string = activity.getString(message);
            Intrinsics.checkNotNullExpressionValue(string, "this.getString(message)");
            companion.make(contentView, string).show();
        }
    }

    public static final int toVisibility(boolean visible) {
        // Maps true to 0 and false to 8.
        return !visible ? 8 : 0;
    }

    public static final void showMessage(Activity activity, String string) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(string, "message");
        // Same path as showErrorMessage but with a ready-made message: duration and code reset,
        // then LoadEventsTask.
        showMessageDelayed(activity, string, 0, 0, 6);
    }
}
