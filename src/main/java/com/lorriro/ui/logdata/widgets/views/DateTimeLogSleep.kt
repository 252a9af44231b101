/*
 * A sleep-logging widget that shows and holds two times: when sleep started and when the person
 * woke up. Both start from the companion defaults. setTimeFor stores a new value and rewrites that
 * event's date text and time text. It then asks the listener, if one is set, to recompute the
 * duration. Each of the four date and time icons gets a SleepFieldClickListener built with this
 * view and its own index from 0 to 3.
 */
package com.lorriro.ui.logdata.widgets.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import config.formatDate
import config.formatTime
import app.hba1c.LogSleepFragment
import app.veltenia.SleepFieldClickListener
import com.cigna.bodyandmind.databinding.WidgetSleepDateTimeBinding
import com.cigna.bodyandmind.R
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class DateTimeLogSleep @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * An empty marker interface; setTimeFor casts any listener to LogSleepFragment, so a listener
     * of another type throws ClassCastException.
     */
    interface SleepChangeListener

    /**
     * A plain public field, with no getter, so Java callers can reach the views directly.
     */
    @JvmField val binding: WidgetSleepDateTimeBinding

    init {
        // Inflating with this as the root attaches the layout's children, which bind() on the next
        // line then looks up.
        LayoutInflater.from(context).inflate(R.layout.widget_sleep_date_time, this)
        binding = WidgetSleepDateTimeBinding.bind(this)
        binding.iconDateSleep.setOnClickListener(SleepFieldClickListener(this, 0))
        binding.iconDateWake.setOnClickListener(SleepFieldClickListener(this, 1))
        binding.iconTimeSleep.setOnClickListener(SleepFieldClickListener(this, 2))
        binding.iconTimeWake.setOnClickListener(SleepFieldClickListener(this, 3))
    }

    var listener: SleepChangeListener? = null


    /**
     * If the widget is built at 14:00, sleep starts at 23:00 the day before and waking is 07:00
     * the same day, eight hours apart.
     */
    var calendarSleep: ZonedDateTime = DEFAULT_SLEEP_START_TIME
    var calendarWake: ZonedDateTime = DEFAULT_SLEEP_WAKE_TIME

    fun getTimeFor(event: SleepEvent) = when (event) {
        SleepEvent.SLEEP -> calendarSleep
        SleepEvent.WAKE -> calendarWake
    }

    /**
     * Both branches yield Unit, so the sync in also() runs after either one, and only once the new
     * value and texts are in place.
     */
    fun setTimeFor(time: ZonedDateTime, event: SleepEvent) = when (event) {
        SleepEvent.SLEEP -> {
            calendarSleep = time

            updateSleepText()

            binding.widgetInputTimeSleep.setText(context.formatTime(calendarSleep))

            Unit
        }
        SleepEvent.WAKE -> {
            calendarWake = time
            updateWakeText()
            binding.widgetInputTimeWake.setText(context.formatTime(calendarWake))
            Unit
        }
    }.also { listener?.let { (it as LogSleepFragment).syncDurationFromCalendar() } }

    /**
     * Sets only the date, wrapped in the sleep_went_to text; the time field is written separately
     * in setTimeFor.
     */
    fun updateSleepText() {
        binding.widgetInputDateSleep.setText(context.getString(sleepWentToResId, context.formatDate(calendarSleep)))
    }

    fun updateWakeText() {
        binding.widgetInputDateWake.setText(context.getString(wokeUpResId, context.formatDate(calendarWake)))
    }

    enum class SleepEvent {
        SLEEP,
        WAKE
    }

    /**
     * These defaults are computed each time they are read, so every widget instance
     * starts from the current day.
     */
    companion object {
        /** Shifted by one day, at 11pm */
        val DEFAULT_SLEEP_START_TIME: ZonedDateTime get() = ZonedDateTime.now().minus(1, ChronoUnit.DAYS).with(LocalTime.of(23, 0))
        /** Today and 7am */
        val DEFAULT_SLEEP_WAKE_TIME: ZonedDateTime get() = ZonedDateTime.now().with(LocalTime.of(7, 0))

        val sleepWentToResId: Int = R.string.sleep_went_to;
        val wokeUpResId: Int = R.string.sleep_woke_up;
    }

}
