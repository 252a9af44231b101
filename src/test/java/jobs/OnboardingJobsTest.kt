/*
 * Drives the onboarding wizard end to end under Robolectric, one test per journey, and then reads
 * the account the backend stub saved. Each test first calls signInToWizard, which creates the
 * shared run that every other helper reads, so it must come first. step waits until the wizard
 * shows a fragment of a given class, laid out, and next presses that fragment's own nextButton, so
 * each call both checks the current step and moves on. The journey's own screens sit between
 * chooseFocus and chooseUnits, and finishWizard walks the shared steps to the home tab. The
 * location test sets a static phone position that tearDown clears again.
 */
package jobs

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.onboarding2.DataPreferenceFragment
import app.onboarding2.DiabetesFragment
import app.onboarding2.FinalStepFragment
import app.onboarding2.HealthConditionsFragment
import app.onboarding2.IntroFragment
import app.onboarding2.JourneyTypeFragment
import app.onboarding2.LocationReworkFragment
import app.onboarding2.OnboardingPreDiabetesPresenter
import app.onboarding2.PregnancyDueDateFragment
import app.onboarding2.PregnancyStatusFragment
import app.onboarding2.ProfileDetailsFragment
import app.onboarding2.SmokingFragment
import app.onboarding2.StressManagementFragment
import app.onboarding2.WelcomeFragment
import com.google.android.gms.location.FusedLocationStandIn
import com.google.gson.JsonObject
import com.lorriro.feature.home.NewHomeFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.settings.profile.details.medication.MedicationEstimatedDateFragment
import com.lorriro.ui.account.fragments.MimedorClientLoginFragment
import com.lorriro.ui.onboarding.OnboardingActivity
import hba1c.Hba1cDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import start.AppStartRun
import java.io.File

/**
 * Seed users whose onboarding is incomplete sign in through the login screen and go through the
 * onboarding wizard, one journey each, to the home tab; each test checks what the stub saved.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingJobsTest {

    /**
     * Assigned only in signInToWizard; every helper reads it, so none of them may run before that
     * call.
     */
    private lateinit var run: AppStartRun

    @After
    fun tearDown() {
        FusedLocationStandIn.phoneLocation = null
        run.stop()
    }

    /** Launcher, intro, "Log in", the user's name and password; the wizard opens at its intro step. */
    private fun signInToWizard(user: String, password: String) {
        run = AppStartRun(File("target/screens-test/onboarding-$user"))
        run.startAsNewUser()
        run.view("buttonLogin").performClick()
        // The fields are typed only once the login fragment is the shown screen.
        run.waitFor("login screen") { run.screenFragment() is MimedorClientLoginFragment }
        run.type("account_identifier_edit", user)
        run.type("password_edit", password)
        run.view("btn_main").performClick()
        // Returns once the intro step is shown and laid out, so each test can go straight on with
        // next(IntroFragment).
        step(IntroFragment::class.java)
    }

    /** Waits for the wizard to show [type] and returns it. */
    private fun <T : Fragment> step(type: Class<T>): T {
        // Polls until three things hold: the wizard activity is in front, the shown fragment is an
        // instance of type, and its view has been laid out, so later lookups and clicks act on a
        // measured screen.
        run.waitFor(type.simpleName) {
            run.activity is OnboardingActivity && type.isInstance(run.screenFragment()) && run.screenFragment()!!.view?.isLaidOut == true
        }
        // The same fragment just checked; the cast only gives the caller its type.
        return type.cast(run.screenFragment())!!
    }

    private fun <T : Fragment> next(type: Class<T>) {
        // The button is looked up inside the step's own view, so that step's Next is pressed;
        // since step waits first, each next also checks that the wizard is on type.
        run.view("nextButton", step(type).requireView()).performClick()
    }

    private fun clickText(text: String, root: View) {
        // Matches the whole text exactly; the failure names the screen that was shown.
        val found = find(root) { it is TextView && it.text.toString() == text } ?: throw AssertionError("no \"$text\" on ${run.screenName()}")
        // Clicks the matched TextView itself, not a clickable parent.
        found.performClick()
    }

    /**
     * Depth-first: the root is tested before its children, children in order, and the first match
     * wins; hidden views are searched too.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = when {
        match(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }

    /** The journey step: the focus areas come from the stub; [label] is tapped. */
    private fun chooseFocus(label: String) {
        val journey = step(JourneyTypeFragment::class.java)
        // The focus areas come from the stub after the step shows, so it waits for a
        // CompoundButton with the label before tapping it.
        run.waitFor("focus list") { find(journey.requireView()) { it is CompoundButton && it.text == label } != null }
        clickText(label, journey.requireView())
        next(JourneyTypeFragment::class.java)
    }

    /** The units step: cm, kg and km. */
    private fun chooseUnits() {
        val units = step(DataPreferenceFragment::class.java).requireView()
        // Checks the heading, so the radio buttons below belong to the units step.
        assertTrue(run.texts(units).contains("Your units"))
        // The cm chosen here is what assertCompleted reads back as the height unit.
        run.view("radioButtonHeightCm", units).performClick()
        run.view("radioButtonWeightKg", units).performClick()
        run.view("radioButtonDistanceKm", units).performClick()
        next(DataPreferenceFragment::class.java)
    }

    /** The steps after the units, Next on each (or [location] on the location step), then the home tab. */
    private fun finishWizard(location: (() -> Unit)? = null) {
        // Each next waits for its step first, so these calls also check the order of the shared
        // steps: welcome, profile details, health conditions, location, final.
        next(WelcomeFragment::class.java)
        next(ProfileDetailsFragment::class.java)
        next(HealthConditionsFragment::class.java)
        // A given location action replaces Next on the location step: invoke returns Unit, which
        // is not null, so the elvis falls through to next only when location is null.
        location?.invoke() ?: next(LocationReworkFragment::class.java)
        next(FinalStepFragment::class.java)
        // The finished wizard's result goes back to the splash that asked for it (AppStartRun, as Android does).
        run.waitForHome(15000)
    }

    /** The location step: "Share my location", the system asks, the user allows; the wizard goes on by itself. */
    private fun shareLocation() {
        // Tapping share makes the activity ask for permissions; Robolectric records the request
        // instead of showing a system prompt.
        run.view("shareLocationButton", step(LocationReworkFragment::class.java).requireView()).performClick()
        run.waitFor("the permission request") { shadowOf(run.activity).lastRequestedPermission != null }
        val request = shadowOf(run.activity).lastRequestedPermission
        // Grants them on the shadow application so later permission checks pass, then hands the
        // result to the activity, as Android does once the user allows.
        shadowOf(run.app).grantPermissions(*request.requestedPermissions)
        // Each requested permission is reported as granted, one entry per requested permission.
        run.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // After the grant the wizard leaves the location step by itself, so no Next is pressed
        // here.
        step(FinalStepFragment::class.java)
    }

    /** Picks [entry] (tenths of a percent) in the shown HbA1c dialog and presses OK. */
    private fun pickHba1c(entry: Int) {
        run.waitFor("HbA1c dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Found by its tag in the current activity's fragment manager; after turnPhone that is the
        // recreated activity, so the restored dialog is the one set.
        val dialog = (run.activity as OnboardingActivity).supportFragmentManager.findFragmentByTag("Hba1cDialog") as Hba1cDialogFragment
        // entry is in tenths of a percent: 62 is saved as 6.2, 75 as 7.5.
        dialog.numberPicker.value = entry
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Turns the phone: Android recreates the activity on show in the new orientation. */
    private fun turnPhone() {
        // Holds the activity created after recreate, since run.activity still refers to the one
        // being destroyed.
        var turned: Activity? = null
        val created = object : Application.ActivityLifecycleCallbacks {
            // Only creation is needed; every other callback does nothing.
            override fun onActivityCreated(activity: Activity, state: Bundle?) { turned = activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        // Registered before recreate so the new activity's creation cannot be missed.
        run.app.registerActivityLifecycleCallbacks(created)
        // Adds the landscape qualifier to Robolectric's configuration; recreate then builds the
        // activity under it.
        RuntimeEnvironment.setQualifiers("+land")
        run.activity.recreate()
        // The let stores the new activity in run.activity and yields Unit, which is not null, so
        // the wait ends on the first poll after creation.
        run.waitFor("the turned screen") { turned?.let { run.activity = it } != null }
        // Removed so the callback does not stay on the application after this call.
        run.app.unregisterActivityLifecycleCallbacks(created)
    }

    /**
     * Reads the user's account straight from the stub backend, so the asserts see what the app
     * saved.
     */
    private fun account(user: String): JsonObject = run.backend.account(user)

    /**
     * The checks every journey shares: onboarding complete, the journey's focus key, and the
     * height unit chosen in chooseUnits.
     */
    private fun assertCompleted(user: String, focus: String) {
        val profile = account(user).getAsJsonObject("profile")
        assertEquals("complete", profile.get("onboarding_status").asString)
        assertEquals(focus, profile.get("journey_focus").asString)
        assertEquals("cm", account(user).getAsJsonObject("units").get("height_unit").asString)
    }

    @Test
    fun prediabetesJourneySavesHba1cUnitsAndFocus() {
        signInToWizard("pia", "secret-61")
        next(IntroFragment::class.java)
        chooseFocus("Preventing diabetes")
        // Waits for the pre-diabetes step and asks for its HbA1c prompt.
        val asked = step(OnboardingPreDiabetesPresenter::class.java)
        assertTrue(run.texts(asked.requireView()).contains("Tap below to pick your latest HbA1c."))
        // Tapping the value opens the HbA1c dialog.
        asked.binding!!.hba1cValueText.performClick()
        run.waitFor("HbA1c dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Turned with the dialog open: the wizard keeps its steps and answers, the restored dialog its value.
        turnPhone()
        // 62 tenths, which the assert below expects as 6.2.
        pickHba1c(62)
        // Looked up again: after the turn the shown step is a new fragment in the recreated
        // activity.
        val hba1c = step(OnboardingPreDiabetesPresenter::class.java)
        // The value text fills only once the dialog's OK has been handled.
        run.waitFor("the HbA1c value") { hba1c.binding!!.hba1cValueText.text.isNotEmpty() }
        next(OnboardingPreDiabetesPresenter::class.java)
        chooseUnits()
        finishWizard()
        assertEquals(6.2, account("pia").getAsJsonObject("diabetes").get("hba1c").asDouble, 0.01)
        assertCompleted("pia", "prediabetes-v2")
    }

    @Test
    fun diabetesJourneySavesMedicationAndHba1c() {
        signInToWizard("dev", "secret-62")
        next(IntroFragment::class.java)
        chooseFocus("Managing diabetes")
        val diabetes = step(DiabetesFragment::class.java).requireView()
        // Nothing chosen: the step refuses and stays.
        next(DiabetesFragment::class.java)
        // Still on the diabetes step after the press, so Next did not move on with nothing chosen.
        run.waitFor("the step to stay") { run.screenFragment() is DiabetesFragment }
        run.view("medicationYes", diabetes).performClick()
        run.view("insulin", diabetes).performClick()
        run.view("hba1cText", diabetes).performClick()
        pickHba1c(75)
        next(DiabetesFragment::class.java)
        chooseUnits()
        finishWizard()
        val saved = account("dev").getAsJsonObject("diabetes")
        assertEquals(7.5, saved.get("hba1c").asDouble, 0.01)
        // Lowercased so the check does not depend on the name's case; the list must hold insulin
        // alone.
        assertEquals("[\"insulin\"]", saved.get("medication").toString().lowercase())
        assertCompleted("dev", "diabetes")
    }

    @Test
    fun pregnancyJourneySavesTheEstimatedDueDate() {
        signInToWizard("eva", "secret-63")
        next(IntroFragment::class.java)
        chooseFocus("A healthy pregnancy")
        next(PregnancyStatusFragment::class.java)
        val dueDate = step(PregnancyDueDateFragment::class.java).requireView()
        // Not knowing the due date leads to the step that estimates it from the last period.
        run.view("unknownDueDate", dueDate).performClick()
        val estimate = step(MedicationEstimatedDateFragment::class.java)
        run.view("tag_edit", estimate.requireView()).performClick()
        // The last period is 30 days before today; the saved due date must be 280 days after it,
        // so 250 days from today.
        val lastPeriod = LocalDate.now().minusDays(30)
        run.waitFor("date picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePickerDialog counts months from zero, hence monthValue - 1.
        picker.updateDate(lastPeriod.year, lastPeriod.monthValue - 1, lastPeriod.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The estimate step hands back to the due date step, whose Next leads on to the units.
        next(MedicationEstimatedDateFragment::class.java)
        next(PregnancyDueDateFragment::class.java)
        chooseUnits()
        finishWizard()
        val journey = account("eva").getAsJsonObject("profile").getAsJsonObject("journey_info")
        assertEquals(lastPeriod.plusDays(280).toString(), journey.get("due_date").asString)
        assertCompleted("eva", "pregnancy")
    }

    @Test
    fun activityJourneyGoesFromFocusToUnitsAndSharesTheLocation() {
        // Where the phone is (the fused location stand-in's position).
        FusedLocationStandIn.phoneLocation = Location("fused").apply { latitude = 51.5072; longitude = -0.1276 }
        signInToWizard("abe", "secret-64")
        next(IntroFragment::class.java)
        // No focus chosen: the journey step refuses.
        next(JourneyTypeFragment::class.java)
        // Still on the journey step right after the press, so Next did not move on with no focus
        // chosen.
        run.waitFor("the step to stay") { run.screenFragment() is JourneyTypeFragment }
        chooseFocus("Activity")
        chooseUnits()
        // shareLocation replaces Next on the location step and leaves the wizard on the final
        // step.
        finishWizard(::shareLocation)
        assertEquals("51.5072,-0.1276", account("abe").getAsJsonObject("profile").get("location").asString)
        assertCompleted("abe", "activity")
    }

    @Test
    fun smokingJourneySavesCigarettesAndQuitDate() {
        signInToWizard("sam", "secret-65")
        next(IntroFragment::class.java)
        chooseFocus("Quitting smoking")
        val smoking = step(SmokingFragment::class.java).requireView()
        (run.view("cigerettesSeekBar", smoking) as android.widget.SeekBar).progress = 8
        // OK is pressed without changing the picker, so the quit date saved is its starting value,
        // today as the assert below expects.
        run.view("etSmokingDate", smoking).performClick()
        run.waitFor("date picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        next(SmokingFragment::class.java)
        chooseUnits()
        finishWizard()
        val saved = account("sam").getAsJsonObject("smoking")
        // The seek bar's progress of 8 is saved unchanged as cigarettes per day.
        assertEquals(8, saved.get("cigarettes_per_day").asInt)
        assertEquals(LocalDate.now().toString(), saved.get("stopping").asString)
        assertCompleted("sam", "quit-smoking")
    }

    @Test
    fun stressJourneySavesTheStressLevel() {
        signInToWizard("tia", "secret-66")
        next(IntroFragment::class.java)
        chooseFocus("Managing stress")
        val stress = step(StressManagementFragment::class.java).requireView()
        (run.view("stressSeekBar", stress) as android.widget.SeekBar).progress = 6
        next(StressManagementFragment::class.java)
        chooseUnits()
        finishWizard()
        // The seek bar's progress of 6 is saved unchanged as the stress level.
        assertEquals(6, account("tia").getAsJsonObject("stress").get("stress_level").asInt)
        assertCompleted("tia", "stress-management-v2")
    }
}
