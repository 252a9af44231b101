/*
 * A ConstraintLayout that inflates the daily progress layout and shows one day's goal, progress
 * and weekday label. Setting goal or progress passes the value straight to the progress widget as
 * its maximum or current value. Setting dayOfWeek parses a year-month-day date, takes its English
 * weekday name and shows the matching localized string.
 */
package com.lorriro.feature.home.pelterio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cigna.bodyandmind.R
import bindings.LayoutDailyProgressBinding
import java.text.SimpleDateFormat
import java.util.Locale

class PelteRioDailyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr)  {

    var goal: Int = 0
        set(value) {
            field = value
            binding.progress.setProgressMax(value)
        }

    var progress: Int = 0
        set(value) {
            field = value
            binding.progress.setProgressValue(value)
        }

    /**
     * Uses the default locale; parse throws ParseException for text that does not fit the pattern,
     * such as "Monday".
     */
    private val dateParser = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Fixed to English so the when branches match names such as "Monday" in any device language.
     */
    private val dayFormatter = SimpleDateFormat("EEEE", Locale.ENGLISH)
    var dayOfWeek: String = ""
    set(value) {
        field = value
        val date = dateParser.parse(value)
        if (date != null) {
            binding.label.text = when(dayFormatter.format(date).toString()) {
                "Sunday" -> resources.getString(R.string.weekly_target_label_day_sunday)
                "Monday" -> resources.getString(R.string.weekly_target_label_day_monday)
                "Tuesday" -> resources.getString(R.string.weekly_target_label_day_tuesday)
                "Wednesday" -> resources.getString(R.string.weekly_target_label_day_wednesday)
                "Thursday" -> resources.getString(R.string.weekly_target_label_day_thursday)
                "Friday" -> resources.getString(R.string.weekly_target_label_day_friday)
                "Saturday" -> resources.getString(R.string.weekly_target_label_day_saturday)
                else -> ""
            }
        }

    }

    /**
     * Assigned in init; the property setters read it, so they take effect only after construction.
     */
    val binding: LayoutDailyProgressBinding


    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_daily_progress, this)
        // Works because inflating with this view as root attaches the layout's children directly
        // to this view.
        binding = LayoutDailyProgressBinding.bind(this)
    }


}
