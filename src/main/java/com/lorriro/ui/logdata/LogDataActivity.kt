/*
 * Picks, from a widget's data format and unit, the fragment used to enter one value by hand. It
 * hosts that fragment and forwards the Save button to it. The Widget travels as a Parcelable extra
 * from newIntent to onCreate, and canLog shares the same choice logic, so callers can check that a
 * widget is supported before starting the screen.
 */
package com.lorriro.ui.logdata

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.hba1c.BaseManualAddFragment
import app.hba1c.LogDataBaseFragment
import app.hba1c.LogDurationFragment
import app.hba1c.LogSleepFragment
import app.hba1c.ManualAddHba1cFragment
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.data.MetricUnit
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.lorriro.storage.model.Widget

/**
 * Logs one entry of a widget's data format by hand: sleep (sleep and wake times), HbA1c (a typed
 * value) or another format counted in minutes (hours and minutes); Save sends it.
 */
class LogDataActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_data)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Throws NullPointerException if the intent carries no widget, so the screen must be
        // started through newIntent.
        val widget = intent.getParcelableExtra<Widget>(EXTRA_WIDGET)!!
        title = widget.annotation
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment instead of stacking a new one.
        if (savedInstanceState == null) {
            // The !! throws for a widget that fragmentFor rejects, so callers should check canLog
            // first.
            val fragment = fragmentFor(widget)!!
            fragment.arguments = Bundle().apply { putString(LogDataBaseFragment.ARGS_DATA_FORMAT, widget.dataFormatId) }
            supportFragmentManager.beginTransaction().replace(R.id.log_container, fragment).commit()
        }
        // Save is routed to whichever fragment now fills the container. A fragment of any other
        // type makes the button do nothing.
        findViewById<Button>(R.id.log_save).setOnClickListener {
            when (val fragment = supportFragmentManager.findFragmentById(R.id.log_container)) {
                is LogDataBaseFragment -> fragment.save()
                is BaseManualAddFragment -> fragment.save()
            }
        }
    }

    companion object {
        private const val EXTRA_WIDGET = "extra_widget"

        /** The screen that logs the widget's data format, or null when it can't be logged by hand. */
        private fun fragmentFor(widget: Widget): Fragment? = when (DataFormat.fromString(widget.dataFormatId)) {
            DataFormat.SLEEP -> LogSleepFragment()
            DataFormat.HBA1C -> ManualAddHba1cFragment()
            // No parsed format means the widget can't be logged. Any other format is accepted only
            // when its unit is DURATION_MINUTES, so a steps widget counted in minutes gets
            // LogDurationFragment, while one counted in any other unit gets null.
            null -> null
            else -> if (MetricUnit.fromString(widget.unitsId) == MetricUnit.DURATION_MINUTES) LogDurationFragment() else null
        }

        /**
         * Builds a fragment just to test it against null, so it agrees with onCreate by
         * construction.
         */
        @JvmStatic
        fun canLog(widget: Widget): Boolean = fragmentFor(widget) != null

        @JvmStatic
        fun newIntent(context: Context, widget: Widget): Intent =
            Intent(context, LogDataActivity::class.java).putExtra(EXTRA_WIDGET, widget)
    }
}
