package jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponentImpl
import io.reactivex.schedulers.Schedulers
import app.progress.history2.ProgressHistoryAdapter
import app.progress2.ProgressDetailChartFragment
import app.progress2.WidgetListFragment
import com.cigna.bodyandmind.R
import com.github.mikephil.charting.charts.BarChart
import com.lorriro.feature.main.MainActivity
import com.lorriro.remoteconfig.Hba1cFormat
import com.lorriro.rest.model.dashboard.ProgressHistoryDataPoints
import com.lorriro.ui.dashboard.GoalActivity
import com.lorriro.ui.dashboard.ProgressDetailActivity
import com.lorriro.ui.logdata.LogDataActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import config.formatDate
import config.formatTime
import android.app.TimePickerDialog
import android.content.DialogInterface
import com.lorriro.ui.logdata.widgets.views.DateTimeLogSleep
import org.robolectric.shadows.ShadowDialog
import start.AppStartRun
import java.io.File

/**
 * The Progress tab's jobs, run as ann from the launcher through the tab's screens against the stub
 * backend: the widgets, a widget's detail and history, its goal, manual entries and removing a
 * widget. Each test checks the screen and then the stub's state.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProgressJobsTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    /**
     * The tab shows the stub's four widgets with current values (with their units' text) and goals; steps
     * opens its chart, its goal as the list writes it, and its history with each point's source and time.
     */
    @Test
    fun progressTabShowsWidgetsAndOneOpensItsDetail() {
        val run = progressTab("widgets")
        val texts = run.texts()
        for (title in listOf("Steps a day", "Minutes asleep", "Minutes run", "HbA1c")) assertTrue(texts.toString(), title in texts)
        assertTrue(texts.toString(), "Goal: 8,000" in texts && texts.any { it.startsWith("Now: 9,100") } && "Now: 7 %" in texts)

        openWidget(run, "Steps a day")
        val detail = run.activity as ProgressDetailActivity
        // The daily page charts the stub's two time points; the history lists them under their days.
        run.waitFor("steps chart") { chart(detail)?.data?.dataSet?.entries?.size == 2 }
        assertEquals(2, historyPoints(detail).size)
        assertEquals("Goal: 8,000", detail.supportActionBar!!.subtitle)
        for (time in listOf("2026-12-14T21:40:00Z", "2026-12-15T22:05:00Z")) {
            val row = "Steps on this phone · " + run.app.formatTime(ZonedDateTime.parse(time))
            run.waitFor("the history row $row") { row in run.texts() }
        }
    }

    /**
     * The tab's add button lists the potential targets; their category "Steps" opens its two widget
     * targets, and "Steps a week", not on the tab, is put on the stub's tab and listed on return.
     */
    @Test
    fun addAWidgetFromThePotentialTargets() {
        val run = progressTab("add")
        run.view("widget_add").performClick()
        fun sheet() = ShadowDialog.getLatestDialog().window!!.decorView
        run.waitFor("the potential targets") { "Steps" in run.texts(sheet()) }
        textView(sheet(), "Steps")!!.performClick()
        run.waitFor("the category's targets") { run.texts(sheet()).takeLast(2) == listOf("Steps a day", "Steps a week") && "Steps" !in run.texts(sheet()) }
        textView(sheet(), "Steps a week")!!.performClick()
        run.waitFor("the new widget on the tab") { !ShadowDialog.getLatestDialog().isShowing && "Steps a week" in run.texts() }
        assertTrue("Steps a day" in run.texts())
        val ids = run.backend.state().getAsJsonArray("widgets").map { it.asJsonObject["id"].asString }
        assertTrue(ids.toString(), ids.count { it == "widget-steps-week" } == 1 && "widget-steps" in ids)
    }

    /** A goal of 0 is refused with the code's message; 9,000 steps reaches the stub and shows on the widget. */
    @Test
    fun setAGoalFromTheWidget() {
        val run = progressTab("goal")
        val main = run.activity as MainActivity
        openWidget(run, "Steps a day")
        val detail = run.activity
        shadowOf(detail).clickMenuItem(R.id.action_set_goal)
        run.waitFor("goal slider") { run.activity is GoalActivity && slider(run)?.max == 60 }
        // Steps run 0..30000 by 500: step 0 is a goal of 0, step 18 is 9,000.
        slider(run)!!.progress = 0
        run.view("done_button").performClick()
        run.waitFor("goal refused") { "Please choose a goal of at least 1." in run.texts() }
        assertEquals(8000f, stubWidget(run, "widget-steps").goalValue)

        slider(run)!!.progress = 18
        run.view("done_button").performClick()
        run.waitFor("goal screen closed") { run.activity.isFinishing }
        assertEquals(9000f, stubWidget(run, "widget-steps").goalValue)

        backToDetail(run, detail)
        backToTab(run, main)
        run.waitFor("new goal on the widget") { "Goal: 9,000" in run.texts() }
    }

    /**
     * The sleep screen opens on its own times (23:00 to 07:00), each date and time in its row; a bedtime
     * of 22:30 picked in the bedtime row reaches the stub as 510 minutes.
     */
    @Test
    fun logSleep() {
        val run = progressTab("sleep")
        openWidget(run, "Minutes asleep")
        logEntry(run)
        val times = run.activity.findViewById<DateTimeLogSleep>(R.id.log_sleep)
        fun row(name: String) = (run.view(name) as TextView).text.toString()
        val wentToBed = run.app.getString(R.string.sleep_went_to, run.app.formatDate(times.calendarSleep))
        assertEquals(wentToBed, row("widgetInputDateSleep"))
        assertEquals(run.app.formatTime(times.calendarSleep), row("widgetInputTimeSleep"))
        assertEquals(run.app.getString(R.string.sleep_woke_up, run.app.formatDate(times.calendarWake)), row("widgetInputDateWake"))
        assertEquals(run.app.formatTime(times.calendarWake), row("widgetInputTimeWake"))

        run.view("widgetInputTimeSleep").performClick()
        run.waitFor("the time picker") { (ShadowDialog.getLatestDialog() as? TimePickerDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(22, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        run.waitFor("the picked bedtime in its row") { times.calendarSleep.hour == 22 && row("widgetInputTimeSleep") == run.app.formatTime(times.calendarSleep) }
        assertEquals(wentToBed, row("widgetInputDateSleep"))
        run.view("log_save").performClick()
        run.waitFor("entry saved") { run.activity.isFinishing }
        val logged = history(run, "widget-sleep").single()
        assertEquals(510f, logged.value)
        assertEquals("manual_input", logged.tracker)
    }

    /**
     * A run of 0 h 0 min is refused with the code's message; 1 h 15 min reaches the stub as 75
     * minutes and shows in the history, whose delete button then removes it from the stub; the widget then reads
     * the run that remains.
     */
    @Test
    fun logADurationThenDeleteTheEntry() {
        val run = progressTab("duration")
        val main = run.activity as MainActivity
        openWidget(run, "Minutes run")
        val detail = run.activity as ProgressDetailActivity
        logEntry(run)
        run.view("log_save").performClick()
        run.waitFor("duration refused") { "Please enter a valid value." in run.texts() }
        assertEquals(1, history(run, "widget-run").size)

        pick(run, "picker_hours", "1")
        pick(run, "picker_minutes", "15")
        run.view("log_save").performClick()
        run.waitFor("entry saved") { run.activity.isFinishing }
        val logged = history(run, "widget-run")
        assertEquals(listOf(20f, 75f), logged.map { it.value })
        assertEquals("manual_input", logged[1].tracker)

        backToDetail(run, detail)
        run.waitFor("run entry in the history") { historyPoints(detail).size == 2 }
        // The seeded run came from Samsung Health.
        val seeded = "Samsung Health · " + run.app.formatTime(ZonedDateTime.parse("2026-12-15T07:25:00Z"))
        run.waitFor("the seeded run's row") { seeded in run.texts() }
        val position = historyAdapter(detail).items.indexOfFirst { it.header.isEmpty() && it.progressHistoryDataPoints.value == 75f }
        val row = detail.findViewById<RecyclerView>(R.id.history_list).findViewHolderForAdapterPosition(position)!!.itemView
        row.findViewById<View>(R.id.actionButton).performClick()
        run.waitFor("entry deleted") { historyPoints(detail).size == 1 }
        assertEquals(listOf(20f), history(run, "widget-run").map { it.value })
        assertEquals(20f, stubWidget(run, "widget-run").currentValue)
        backToTab(run, main)
        run.waitFor("the remaining run on the widget") { run.texts().any { it.startsWith("Now: 20 ") } }
    }

    /** The run widget's history holds one run: the history shows it under its day's header. */
    @Test
    fun aOneDayHistoryShowsItsDay() {
        val run = progressTab("one-day")
        openWidget(run, "Minutes run")
        val detail = run.activity as ProgressDetailActivity
        run.waitFor("the seeded run in the history") { historyPoints(detail).size == 1 }
        val headers = historyAdapter(detail).items.map { it.header }.filter { it.isNotEmpty() }
        assertEquals(1, headers.size)
        run.waitFor("the day's header") { headers[0] in run.texts() }
    }

    /** The screen's title and label read as words; an empty HbA1c value is refused with the code's message; 6.8 % reaches the stub. */
    @Test
    fun logAnHba1cValue() {
        val run = progressTab("hba1c")
        openWidget(run, "HbA1c")
        logEntry(run)
        val entry = run.screenFragment()!!.requireView()
        assertEquals("Add your HbA1c reading", (run.view("titleView", entry) as TextView).text.toString())
        assertEquals("HbA1c", (run.view("metricLabel", entry) as TextView).text.toString())
        run.view("log_save").performClick()
        run.waitFor("empty value refused") { "Please enter a valid value." in run.texts() }

        // In mmol/mol, 51 is 6.8 %.
        val percent = (run.app.appComponent as AppComponentImpl).hba1cPresenter().format == Hba1cFormat.PERCENTAGE
        run.type("inputValue", if (percent) "6.8" else "51")
        run.view("log_save").performClick()
        run.waitFor("entry saved") { run.activity.isFinishing }
        assertEquals(listOf(7.0f, 6.8f), history(run, "widget-hba1c").map { it.value })
    }

    /** Removing each widget from its detail empties the stub's list; the tab then shows its empty state. */
    @Test
    fun removeWidgetsUntilTheEmptyState() {
        val run = progressTab("remove")
        val main = run.activity as MainActivity
        for (title in listOf("Steps a day", "Minutes asleep", "Minutes run", "HbA1c")) {
            run.waitFor("the widget $title") { title in run.texts() }
            openWidget(run, title)
            shadowOf(run.activity).clickMenuItem(R.id.action_remove_widget)
            run.waitFor("$title removed") { run.activity.isFinishing }
            backToTab(run, main)
            run.waitFor("list without $title") { title !in run.texts() && run.texts().isNotEmpty() }
        }
        run.waitFor("empty state") { "No progress widgets yet." in run.texts() }
        assertTrue(component(run).daoProvider.get().api.getWidgets().blockingGet().widgets.isEmpty())
    }

    /**
     * WidgetRepository reads a widget from its table within five minutes of the last sync, and from
     * the server (storing it) after that.
     */
    @Test
    fun widgetCacheKeepsASyncForFiveMinutes() {
        val run = progressTab("cache")
        val repository = component(run).widgetRepository()
        repository.getWidgets().blockingGet()
        // The goal changes on the server only.
        component(run).syncServiceProvider.get().api.setGoal("widget-steps", com.lorriro.rest.model.goals.SetGoal(9500f)).blockingAwait()

        repository.lastSync = Instant.now().minus(Duration.ofMinutes(4))
        assertEquals(8000f, repository.getWidget("widget-steps").blockingGet().goalValue)
        val stale = Instant.now().minus(Duration.ofMinutes(6))
        repository.lastSync = stale
        assertEquals(9500f, repository.getWidget("widget-steps").blockingGet().goalValue)
        // The server's copy was stored, and counts as a fresh sync.
        assertTrue(repository.lastSync!!.isAfter(stale))
        assertEquals(9500f, repository.widgetDao.getById("widget-steps").subscribeOn(Schedulers.io()).blockingGet().goalValue)
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A new user's launch, ann's sign-in through the screens, then the Progress tab with its widgets. */
    private fun progressTab(name: String): AppStartRun {
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-progress-$name")).also { run = it }
        run.startAsNewUser()
        run.signIn("ann", "secret-1")
        (run.activity as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.menu_progress
        run.waitFor("progress widgets") { run.screenFragment() is WidgetListFragment && "Steps a day" in run.texts() }
        return run
    }

    private fun component(run: AppStartRun) = run.app.appComponent as AppComponentImpl

    /** Taps the widget card titled [title]; its detail opens. */
    private fun openWidget(run: AppStartRun, title: String) {
        var v: View = textView(run.activity.window.decorView, title) ?: throw AssertionError("no widget $title: ${run.texts()}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        run.waitFor("$title detail") { run.activity is ProgressDetailActivity && chart(run.activity) != null }
    }

    /** The detail's "Add entry" menu item; the logging screen opens. */
    private fun logEntry(run: AppStartRun) {
        shadowOf(run.activity).clickMenuItem(R.id.action_add_entry)
        run.waitFor("logging screen") { run.activity is LogDataActivity && run.screenFragment()?.view != null }
    }

    /** Types [value] into a number picker's field and leaves it, as the keyboard does. */
    private fun pick(run: AppStartRun, picker: String, value: String) {
        val field = editText(run.view(picker))!!
        field.requestFocus()
        field.setText(value)
        field.clearFocus()
    }

    /** The screen on top has closed; the widget's detail under it shows again. */
    private fun backToDetail(run: AppStartRun, detail: Activity) {
        run.waitFor("the detail again") { run.activity === detail }
    }

    /** The user leaves the screen on top for the main screen, then taps Home and Progress again. */
    private fun backToTab(run: AppStartRun, main: MainActivity) {
        run.waitFor("the main screen again") {
            if (run.activity !== main && !run.activity.isFinishing) run.activity.finish()
            run.activity === main
        }
        main.binding.bottomNavigationView.selectedItemId = R.id.menu_timeline
        run.waitFor("home tab") { run.screenFragment() !is WidgetListFragment }
        main.binding.bottomNavigationView.selectedItemId = R.id.menu_progress
        run.waitFor("progress tab") { run.screenFragment() is WidgetListFragment }
    }

    private fun stubWidget(run: AppStartRun, id: String) = component(run).daoProvider.get().api.getWidget(id).blockingGet()

    private fun history(run: AppStartRun, id: String): List<ProgressHistoryDataPoints> =
        component(run).syncServiceProvider.get().getProgressHistory(id).blockingGet().dataPoints!!

    private fun slider(run: AppStartRun): SeekBar? = run.activity.findViewById(R.id.slider)

    private fun chart(activity: Activity): BarChart? =
        (activity as? ProgressDetailActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<ProgressDetailChartFragment>()?.firstOrNull()?.chart

    private fun historyAdapter(detail: ProgressDetailActivity) =
        detail.findViewById<RecyclerView>(R.id.history_list).adapter as ProgressHistoryAdapter

    private fun historyPoints(detail: ProgressDetailActivity) = historyAdapter(detail).items.filter { it.header.isEmpty() }

    private fun textView(v: View, text: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textView(v.getChildAt(it), text) }
        else -> null
    }

    private fun editText(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { editText(v.getChildAt(it)) }
        else -> null
    }
}
