@file:JvmName("DateFormatting")

package config

import android.content.Context
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * The time of day of [time] in the device's short style, e.g. "23:00".
 */
fun Context.formatTime(time: ZonedDateTime): String =
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(time)

/**
 * The date of [time] in the device's medium style.
 */
fun Context.formatDate(time: ZonedDateTime): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(time)
