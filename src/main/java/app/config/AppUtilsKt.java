/*
 * Static helpers shared by screens: passing results between navigation destinations through back
 * stack saved state, formatting numbers, dates, times and relative spans for display, checking a
 * profile for an email contact, and writing a bitmap as a size-capped JPEG. The three navigation
 * helpers work as a set: a screen writes a value into the entry below it, that screen reads it
 * from its own current entry once it is back on top, then clears it so it is not handled twice.
 */
package app.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.cigna.bodyandmind.R;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;


import logging.Logger2;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import fields.EmailField;
import profile.ProfileField;

import helpers.StringUtils;

import dates.CalendarFactory;

public class AppUtilsKt {

    /**
     * Writes into the caller's saved state, not this screen's, so the value is waiting when this
     * screen is popped; nothing is stored when there is no previous entry.
     */
    public static final <T> void setNavResult(Fragment fragment, String key, T value) {
        // The previous entry of the back stack that is not a graph: the screen that opened this one.
        NavBackStackEntry entry = NavHostFragment.findNavController(fragment).getPreviousBackStackEntry();
        NavBackStackEntry backStackEntry = entry;
        if (backStackEntry != null) {
            SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
            if (savedStateHandle != null) {
                savedStateHandle.set(key, value);
            }
        }
    }

    /**
     * Reads from the current entry, which is where setNavResult wrote once the writing screen has
     * been popped; returns null when there is no entry or no value, and the cast is unchecked, so
     * a wrong T fails only where the result is used.
     */
    public static final <T> T getNavResult(Fragment fragment, String key) {
        NavBackStackEntry backStackEntry = NavHostFragment.findNavController(fragment).getCurrentBackStackEntry();
        if (backStackEntry != null) {
            SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
            if (savedStateHandle != null) {
                return (T) savedStateHandle.getLiveData(key).getValue();
            }
        }
        return null;
    }

    /**
     * Sets the live value to null rather than removing the key, so a later getNavResult returns
     * null.
     */
    public static final <T> void clearNavResult(Fragment fragment, String key) {
        NavBackStackEntry backStackEntry = NavHostFragment.findNavController(fragment).getCurrentBackStackEntry();
        MutableLiveData liveData = null;
        SavedStateHandle savedStateHandle = backStackEntry == null ? null : backStackEntry.getSavedStateHandle();
        if (savedStateHandle != null) {
            liveData = savedStateHandle.getLiveData(key);
        }
        if (liveData != null) {
            liveData.setValue(null);
        }
    }

    /**
     * Formats in the default locale with at most one decimal and appends the units after a space
     * unless they are blank, e.g. 72.46 with kg gives 72.5 kg and 3.0 with blank units gives 3.
     */
    public static final String formatValueWithUnits(float value, String units) {
        NumberFormat numberFormatter = NumberFormat.getInstance();
        numberFormatter.setMaximumFractionDigits(1);
        String string = numberFormatter.format(value);
        if (!StringUtils.isBlank(units)) {
            string = string + " " + units;
        }
        return string;
    }

    /**
     * True only for an EmailField whose key is email and whose value is Boolean.TRUE; an empty
     * list returns false without scanning.
     */
    public static final boolean hasEmailContact(List<? extends ProfileField> userTypeFields) {
        if (userTypeFields.isEmpty()) {
            return false;
        }
        for (ProfileField field : userTypeFields) {
            if (field instanceof EmailField && Objects.equals(((EmailField) field).key, "email")
                    && Objects.equals(((EmailField) field).value, Boolean.TRUE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a non-empty matching user timezone the date gets the long localized style; otherwise
     * it becomes the today or yesterday string or, for older dates, the medium localized style.
     */
    public static String formatDate(Context context, ZonedDateTime date) {
        String result;
        String userTimezone = CalendarFactory.getUserTimezone();
        DateTimeFormatter dateFormatter = CalendarFactory.formatter;
        Logger2.log("isInUserTimezone = " + userTimezone + " | " + CalendarFactory.getUserTimezone());
        boolean isInUserTimezone = !TextUtils.isEmpty(userTimezone) && userTimezone.equals(CalendarFactory.getUserTimezone());
        if (!isInUserTimezone) {
            dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
            result = dateFormatter.format(date);
        } else if (CalendarFactory.isToday(date.toLocalDate())) {
            result = context.getString(R.string.today);
        } else if (CalendarFactory.isYesterday(date.toLocalDateTime())) {
            result = context.getString(R.string.yesterday);
        } else {
            dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
            result = dateFormatter.format(date);
        }
        return result;
    }

    public static String formatTime(Context context, ZonedDateTime date) {
        // Reuses the device's own time pattern, which follows its 12 or 24 hour setting, and
        // shifts the date into the system zone before formatting.
        return DateTimeFormatter.ofPattern(((SimpleDateFormat) DateFormat.getTimeFormat(context)).toPattern()).format(date.withZoneSameInstant(ZoneId.systemDefault()));
    }

    public static final File saveCompressedJpeg(Bitmap bitmap, File directory, String filename) throws IOException {
        File output = new File(directory, filename);
        output.createNewFile();
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            // Starts at quality 75 and drops by 5 while the output is at least 5120000 bytes; at
            // worst the last try is quality 0, whose bytes are written even if still too large.
            int quality = 75;
            int size;
            // Lower the JPEG quality step by step until the image fits the size limit
            do {
                // Discards the previous attempt so the size measures only this one.
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                size = byteArrayOutputStream.toByteArray().length;
                quality -= 5;
            } while (size >= 5120000 && quality >= 0);
            try (FileOutputStream fos = new FileOutputStream(output)) {
                fos.write(byteArrayOutputStream.toByteArray());
            }
        }
        return output;
    }

    /**
     * Null gives an empty string; otherwise the span is measured against now with one second as
     * the smallest unit and the fixed flags.
     */
    public static String getRelativeTime(ZonedDateTime date) {
        int MIN_UNIT_SPAN = 1000;
        int FORMAT_FLAGS = 524306;
        return date == null ? "" : AppUtilsKt.getRelativeTimeSpan(date, (long) MIN_UNIT_SPAN, FORMAT_FLAGS);
    }

    public static String getRelativeTimeSpan(ZonedDateTime date, long minUnitSpan, int unitFlag) {
        return DateUtils.getRelativeTimeSpanString(date.toInstant().toEpochMilli(), ZonedDateTime.now().toInstant().toEpochMilli(), minUnitSpan, unitFlag).toString();
    }
}
