package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import actionplan.ActionPlanSettingsFragment
import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorriro.feature.main.MainActivity
import com.lorriro.ui.lanmetix.ActionPlanActivity
import com.lorriro.ui.plans.HabitProgressActivity
import com.lorriro.ui.plans.PlansMainFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.threeten.bp.LocalDate
import start.AppStartRun
import java.io.File

/**
 * ann signs in through the screens, opens the Plans tab and runs the plan jobs from there; each
 * test checks the screen and then the stub's plan state.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlansJobsTest {

    private lateinit var run: AppStartRun

    @Before
    fun signIn() {
        run = AppStartRun(File("target/screens-test/plans"))
        run.startAsNewUser()
    }

    @After
    fun tearDown() {
        run.stop()
    }

    /** ann's plans as the stub's plans endpoint serves them. */
    private fun stubPlans(): JsonArray {
        val request = Request.Builder().url(run.backend.url().trimEnd('/') + "/api/v1/action-plans")
            .header("Authorization", "Bearer " + (run.app.appComponent as AppComponentImpl).userAuth().accessToken!!.accessToken).build()
        OkHttpClient().newCall(request).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject.getAsJsonArray("results")
        }
    }

    /** The stub's plan-1. */
    private fun stubPlan(): JsonObject = stubPlans()[0].asJsonObject

    /** The progress of the habit [habitId] in the stub's plan-1, if it is started. */
    private fun progressOf(habitId: Int): JsonObject? = stubPlan().getAsJsonObject("progress").getAsJsonArray("habits")
        .map { it.asJsonObject }.firstOrNull { it.get("habit_id").asInt == habitId }

    /** The days of the habit's completed tasks at the stub. */
    private fun completedDates(habitId: Int): List<String> =
        progressOf(habitId)!!.getAsJsonArray("completed_tasks").map { it.asJsonObject.get("date").asString }

    private lateinit var main: MainActivity

    /** ann signs in; the Plans tab, then the row of [plan]: its plan screen. */
    private fun openPlan(plan: String) {
        run.signIn("ann", "secret-1")
        main = run.activity as MainActivity
        main.binding.bottomNavigationView.selectedItemId = R.id.menu_plans
        run.waitFor("the plans list") { run.screenFragment() is PlansMainFragment && plan in run.texts() }
        findRow(run.view("lanmeTixList") as RecyclerView, plan).performClick()
        run.waitFor("the plan screen") { run.activity is ActionPlanActivity }
    }

    @Test
    fun habitCheckedOffTodayIsRecordedThenTakenBack() {
        openPlan("Move more")
        // The plan loads without a "not found" message before it.
        val notFound = run.app.getString(R.string.not_found, run.app.getString(R.string.action_plan))
        run.waitFor("the plan's habits") { check(notFound !in run.texts()) { notFound }; "Take the stairs" in run.texts() }

        val row = findRow(run.view("habits_list") as RecyclerView, "Take the stairs")
        // The "check off" label slides, then the habit is checked off for today.
        run.view("tickLabel", row).performClick()

        val today = LocalDate.now().toString()
        run.waitFor("the check-off at the stub") {
            stubPlan().getAsJsonObject("progress").getAsJsonArray("habits")
                .first { it.asJsonObject.get("habit_id").asInt == 1 }.asJsonObject.getAsJsonArray("completed_tasks")
                .any { it.asJsonObject.get("date").asString == today }
        }
        // Done today: the tick shows checked; a tap on it takes the check-off back at the stub.
        val habits = run.view("habits_list") as RecyclerView
        run.waitFor("the plan refreshed") { !run.view("tickLabel", findRow(habits, "Take the stairs")).isEnabled }
        run.view("tickImage", findRow(habits, "Take the stairs")).performClick()
        run.waitFor("the check-off taken back at the stub") { today !in completedDates(1) }
        val checkOff = run.app.getString(R.string.habit_check_off)
        run.waitFor("the check-off offered again") { checkOff in run.texts(findRow(habits, "Take the stairs")) }
    }

    @Test
    fun missedDaysTickedInTheBackfillDialogAllReachTheStub() {
        openPlan("Move more")
        run.waitFor("the plan's habits") { "Take the stairs" in run.texts() }

        run.view("backfillButton", findRow(run.view("habits_list") as RecyclerView, "Take the stairs")).performClick()
        run.waitFor("the backfill dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first two days since the habit started, ticked.
        val boxes = (dialog.findViewById<ViewGroup>(run.id("backfillListContainer"))!!).let { c -> (0 until c.childCount).map { c.getChildAt(it) as CheckBox } }
        boxes.take(2).forEach { it.performClick() }
        val days = boxes.take(2).map { (it.tag as org.threeten.bp.LocalDate).toString() }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        run.waitFor("both days at the stub") { completedDates(1).containsAll(days) }
        assertEquals(days, completedDates(1).sorted())
    }

    @Test
    fun changedHabitTakesTheOldOnesPlace() {
        val pager = openHabitChange()
        pager.currentItem = 1
        run.view("commitButton").performClick()
        // The day ticked on the old habit will be lost: OK.
        run.waitFor("the warning") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        run.waitFor("the swap at the stub") { progressOf(3) != null }
        assertEquals(null, progressOf(2))
        run.waitFor("the screen closed") { run.activity.isFinishing }
    }

    /** On the habit change screen the arrows step to the habit on offer and back, each time the arrow back or forward on. */
    @Test
    fun arrowsStepBetweenTheHabitsOnOffer() {
        val pager = openHabitChange()
        // The strip: the left arrow, a space, the right arrow.
        val strip = run.view("pagerStrip") as ViewGroup
        val left = strip.getChildAt(0)
        val right = strip.getChildAt(2)
        run.waitFor("the right arrow on") { right.isEnabled }
        right.performClick()
        run.waitFor("the second habit, the left arrow on") { pager.currentItem == 1 && left.isEnabled && !right.isEnabled }
        left.performClick()
        run.waitFor("the first habit, the right arrow on") { pager.currentItem == 0 && right.isEnabled && !left.isEnabled }
    }

    /** "Walk after lunch" offers its recommended habit; ann dismisses the offer: the stub drops it, and so does the row. */
    @Test
    fun recommendedHabitDismissed() {
        openPlan("Move more")
        val habits = run.view("habits_list") as RecyclerView
        run.waitFor("the offer") { "Walk after lunch" in run.texts() && run.view("dismissButton", findRow(habits, "Walk after lunch")).isShown }

        run.view("dismissButton", findRow(habits, "Walk after lunch")).performClick()
        run.waitFor("the offer dismissed at the stub") { progressOf(2)?.has("recommended_habit_ids") == false }
        run.waitFor("the offer gone") { listOf("dismissButton", "unlockButton", "unlockProgress").none { run.view(it, findRow(habits, "Walk after lunch")).isShown } }
    }

    /** ann takes the habit recommended for "Walk after lunch": at the stub and in the list, it takes that habit's place. */
    @Test
    fun recommendedHabitUnlockedTakesTheHabitsPlace() {
        openPlan("Move more")
        val habits = run.view("habits_list") as RecyclerView
        run.waitFor("the offer") { "Walk after lunch" in run.texts() && run.view("unlockButton", findRow(habits, "Walk after lunch")).isShown }

        run.view("unlockButton", findRow(habits, "Walk after lunch")).performClick()
        run.waitFor("the swap at the stub") { progressOf(3) != null }
        assertEquals(null, progressOf(2))
        run.waitFor("the new habit listed") { "Stand during calls" in run.texts(habits) && "Walk after lunch" !in run.texts(habits) }
    }

    @Test
    fun leavingThePlanFromItsMenuEmptiesThePlansTab() {
        openPlan("Move more")
        run.waitFor("the plan's habits") { "Take the stairs" in run.texts() }

        // The plan's menu on its toolbar: leave plan, then OK.
        val toolbar = run.view("toolbar") as Toolbar
        run.waitFor("the plan's menu") { toolbar.menu.findItem(run.id("action_delete_action_plan"))?.isVisible == true }
        toolbar.menu.performIdentifierAction(run.id("action_delete_action_plan"), 0)
        run.waitFor("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        run.waitFor("the plan left at the stub") { stubPlans().size() == 0 }
        // The plan's progress went with it: the day of "Walk after lunch" ticked before is gone.
        assertEquals(listOf(0, 0), run.backend.state().getAsJsonArray("action_plans")[0].asJsonObject.getAsJsonObject("progress")
            .getAsJsonArray("habits").map { it.asJsonObject.getAsJsonArray("completed_tasks").size() })
        // Back to the main screen: the Plans tab reloads as it comes back, and its empty state offers a new plan.
        run.activity.onBackPressed()
        run.waitFor("the empty plans tab") {
            run.activity === main && run.screenFragment() is PlansMainFragment && run.app.getString(R.string.start_new_plan) in run.texts()
        }
    }

    @Test
    fun journeyBehaviourDoneTappedToNotDone() {
        // cara's focus is the pregnancy journey: the Plans tab lists the behaviours of her journey plan.
        run.signIn("cara", "secret-3")
        (run.activity as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.menu_plans
        run.waitFor("the journey's behaviours") { run.screenFragment() is PlansMainFragment && "Walk after lunch" in run.texts() }
        findRow(run.view("lanmeTixList") as RecyclerView, "Walk after lunch").performClick()
        run.waitFor("the behaviour's progress") { run.activity is HabitProgressActivity && "Walk after lunch" in run.texts() }

        // The behaviour is done: one tap makes it not done.
        run.view("habitLayout").performClick()
        run.waitFor("the behaviour not done at the stub") {
            !stubJourneyBehaviours().first { it.get("id").asInt == 2 }.get("done").asBoolean
        }
    }

    @Test
    fun planLeftFromItsSettingsPage() {
        openPlan("Move more")
        run.waitFor("the plan's habits") { "Take the stairs" in run.texts() }

        // The plan's menu on its toolbar: plan settings, then leave this plan and OK.
        val toolbar = run.view("toolbar") as Toolbar
        run.waitFor("the plan's menu") { toolbar.menu.findItem(run.id("action_plan_settings"))?.isVisible == true }
        toolbar.menu.performIdentifierAction(run.id("action_plan_settings"), 0)
        run.waitFor("the plan's settings") { run.screenFragment() is ActionPlanSettingsFragment && "Move more" in run.texts() }
        run.view("leavePlanButton").performClick()
        run.waitFor("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        run.waitFor("the plan left at the stub") { stubPlans().size() == 0 }
    }

    @Test
    fun newPlanStartedFromTheEmptyPlansTab() {
        // dina's focus is diabetes, a V2 journey, and she has no plan yet: the Plans tab offers to set one up.
        run.signIn("dina", "secret-4")
        (run.activity as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.menu_plans
        val start = run.app.getString(R.string.mimedor_final_button)
        run.waitFor("the empty plans tab") { run.screenFragment() is PlansMainFragment && start in run.texts() }

        // Its button enrols her at the stub and the list shows the plan.
        run.view("emptyStateButtonStart").performClick()
        run.waitFor("the plan enrolled at the stub") { stubPlans().size() == 1 }
        run.waitFor("the plan listed") { "Move more" in run.texts() && start !in run.texts() }
        // The joined plan opens without a join button.
        findRow(run.view("lanmeTixList") as RecyclerView, "Move more").performClick()
        run.waitFor("the plan screen") { run.activity is ActionPlanActivity && "Take the stairs" in run.texts() }
        assertEquals(View.GONE, run.view("joinButton").visibility)
    }

    /** The behaviours of the stub's journey plans, read with the signed-in user's token. */
    private fun stubJourneyBehaviours(): List<JsonObject> {
        val request = Request.Builder().url(run.backend.url().trimEnd('/') + "/api/v2/journey-plans")
            .header("Authorization", "Bearer " + (run.app.appComponent as AppComponentImpl).userAuth().accessToken!!.accessToken).build()
        OkHttpClient().newCall(request).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject.getAsJsonArray("results")
                .flatMap { p -> p.asJsonObject.getAsJsonArray("behaviours").map { b -> b.asJsonObject } }
        }
    }

    /** "Walk after lunch"'s change screen in Move more: the first page is the current habit, the next the one not started yet. */
    private fun openHabitChange(): ViewPager2 {
        openPlan("Move more")
        run.waitFor("the plan's habits") { "Walk after lunch" in run.texts() }
        run.view("changeButton", findRow(run.view("habits_list") as RecyclerView, "Walk after lunch")).performClick()
        run.waitFor("the habit change screen") { run.activity is DapChangeHabitActivity }
        val pager = run.view("pager") as ViewPager2
        run.waitFor("the habits on offer") { pager.adapter!!.itemCount == 2 }
        return pager
    }

    private fun findRow(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in run.texts(it) }
            ?: throw AssertionError("no row '$text' in ${run.texts(list)}")
}
