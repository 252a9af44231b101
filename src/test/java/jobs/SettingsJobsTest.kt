/*
 * Robolectric tests that drive the app through its own screens and then check the stub backend's
 * JSON state. Before each test, a fresh AppStartRun starts the app and signs in with an account
 * picked from the test method's name. Each test then opens a screen from the home tab's avatar
 * menu and works its views. Two groups of helpers serve them: user moves (menu picks, row lookup
 * with scrolling, dialogs, going back, date picking) and stub reads (account JSON, access token, a
 * direct HTTP profile read). Nearly every step waits through run.waitFor on a condition, so the
 * next action runs only once the screen or the stub has reached the expected state.
 */
package jobs

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.google.android.gms.oss.licenses.OssLicensesActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.lorriro.feature.eligibilitycheck.EligibilityCheckFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.newchallenge.NewChallengesListFragment
import com.lorriro.feature.settings.LorriRoSettingsActivity
import com.lorriro.feature.settings.profile.details.ProfileDetailsActivity
import com.lorriro.feature.settings.profile.details.medication.MedicationActivity
import com.lorriro.feature.settings.security.SecurityActivity
import com.lorriro.labs.LabsActivity
import com.lorriro.ui.account.fragments.MimedorClientLoginFragment
import com.lorriro.ui.me.friends.FriendsActivity
import com.lorriro.ui.settings.AccountActivity
import com.lorriro.ui.settings.HelpAndSupportActivity
import com.lorriro.ui.settings.NotificationSettingsActivity
import com.lorriro.ui.user.UserProfileActivity
import com.lorriro.ui.web.WebviewActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.threeten.bp.LocalDate
import start.AppStartRun
import java.io.File
import java.time.Duration

/**
 * ann signs in through the screens, opens the avatar menu on the home tab and runs the settings
 * jobs from there against the stub backend; each test checks the screen, then the stub's state.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsJobsTest {

    /**
     * Rebuilt in signIn for every test; every helper reads the current activity, its views, the
     * app and the backend through it.
     */
    private lateinit var run: AppStartRun
    /**
     * Set after sign-in so that backTo can return to this exact instance and the labs test can
     * switch its bottom navigation.
     */
    private lateinit var main: MainActivity

    /**
     * JUnit reads rules through a public getter, hence the get: target; signIn uses the running
     * method's name from it.
     */
    @get:Rule
    val test = TestName()

    /**
     * Runs before every test, so each test starts signed in on a new run, independent of the
     * others.
     */
    @Before
    fun signIn() {
        // Every test of this class hands the run the same directory under target.
        run = AppStartRun(File("target/screens-test/settings"))
        // Must come before signIn on the same run, since signing in goes through the screens of a
        // started app.
        run.startAsNewUser()
        // cara follows the pregnancy journey, whose condition details her profile holds, sid the quit-smoking one;
        // ben's tests change his journey; amy walks in the leaderboards.
        val user = listOf("cara" to "secret-3", "sid" to "secret-67", "ben" to "secret-2", "amy" to "secret-201").firstOrNull { test.methodName.startsWith(it.first) }
        // The first pair whose name prefixes the method name wins; for example
        // caraChangesHerDueDate... signs in as cara, while licencesOpen matches none of the four
        // and falls back to ann.
        run.signIn(user?.first ?: "ann", user?.second ?: "secret-1")
        // The cast throws ClassCastException if sign-in leaves any other activity in front.
        main = run.activity as MainActivity
    }

    @After
    fun tearDown() {
        // JUnit runs this after each test, even a failed one, so every run is stopped.
        run.stop()
    }

    // ---- the user's moves ----------------------------------------------------------------

    /** Taps the avatar on the home tab and picks [title] from its menu. */
    private fun avatarMenu(title: String) {
        // Looks up the view with id avatarView on the current activity.
        run.view("avatarView").performClick()
        // getLatestPopupMenu stays null until a popup has been shown, so this waits for the click
        // to take effect.
        run.waitFor("the avatar menu") { ShadowPopupMenu.getLatestPopupMenu() != null }
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // Hidden items are skipped, and the title must match exactly; first throws
        // NoSuchElementException when no visible item has that title.
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.isVisible && it.title == title }
        // Runs the item's action as a tap on it would, without the popup being touched again.
        menu.performIdentifierAction(item.itemId, 0)
    }

    /** Avatar menu, Settings: the settings screen with its list. */
    private fun openSettings(): LorriRoSettingsActivity {
        avatarMenu("Settings")
        // The row text Labs shows that the settings list has bound, not only that the activity
        // started.
        run.waitFor("settings") { run.activity is LorriRoSettingsActivity && "Labs" in run.texts() }
        // The instance is returned so that callers can later wait, through backTo, for this same
        // screen.
        return run.activity as LorriRoSettingsActivity
    }

    /** Taps the settings row titled [title]. */
    private fun settingsRow(title: String) {
        val settings = run.activity as LorriRoSettingsActivity
        // The list belongs to the fragment in fragment_settings; the cast fails if that container
        // holds any other kind of fragment.
        val list = (settings.supportFragmentManager.findFragmentById(R.id.fragment_settings) as app.settings.BasePreferenceFragment).listView
        // Clicks the whole row view that row returns, not one of its children.
        row(list, title).performClick()
    }

    /** The row of [list] that shows [text], scrolled into view. */
    private fun row(list: RecyclerView, text: String): View {
        // RecyclerView keeps views only for the rows on screen, so the loop checks the attached
        // children first and, if none match, scrolls one position further and looks again. With an
        // empty or missing adapter the loop does not run and only the last check below is made.
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in run.texts(it) }?.let { return it }
            list.scrollToPosition(position)
            // Advances the paused main looper 50 ms so that the layout posted by the scroll runs
            // and new children attach.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // One last look after the scroll to the final position; the error lists the list's texts
        // so a failure shows what was there instead.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in run.texts(it) }
            ?: throw AssertionError("no row $text in ${run.texts(list)}")
    }

    /** Back on [activity]: Android resumes the activity below one that finishes. */
    private fun backTo(activity: Activity) {
        // Opened from the app's own screens, it is not the task's root.
        shadowOf(run.activity).setIsTaskRoot(false)
        // Finishing the top activity brings the activity below it back to the front.
        run.activity.onBackPressed()
        // Compares by identity, so only a return to that same instance ends the wait; a new
        // instance of the same class does not.
        run.waitFor("back on ${activity.javaClass.simpleName}") { run.activity === activity }
    }

    /** cara's journey details from her profile card, her due date shown; gives her profile details. */
    private fun openHerDueDate(): Activity {
        val settings = openSettings()
        // The profile card is the view of the fragment in fragment_profile_card; !! throws if that
        // container is empty.
        settings.supportFragmentManager.findFragmentById(R.id.fragment_profile_card)!!.requireView().performClick()
        // The activity check alone is not enough; the text Lund only appears once her details have
        // loaded.
        run.waitFor("cara's profile details") { run.activity is ProfileDetailsActivity && "Lund" in run.texts() }
        val details = run.activity
        // The Your medication row opens MedicationActivity, which holds the due date these tests
        // change.
        row(run.view("recycler_view") as RecyclerView, "Your medication").performClick()
        // An empty due date text means the details are still loading, so the wait holds until the
        // text is filled.
        run.waitFor("her due date") { run.activity is MedicationActivity && (run.view("dueDateText") as TextView).text.isNotEmpty() }
        // The profile details instance, which callers compare by identity when the medication
        // screen closes.
        return details
    }

    /**
     * Waits for a showing DatePickerDialog, sets the date on it, then confirms with its positive
     * button.
     */
    private fun pickDate(date: LocalDate) {
        run.waitFor("the date picker") { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months run from 0 while LocalDate.monthValue runs from 1, hence the minus
        // one: the fifth month is passed as 4.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
    }

    /** Back from her profile details, OK to the save question: the stub holds the due date. */
    private fun saveAndWaitForDueDateAtStub(dueDate: LocalDate) {
        // Leaving the profile details with unsaved changes brings up the save question.
        run.activity.onBackPressed()
        answerDialog("the save question")
        run.waitFor("the due date at the stub") {
            // LocalDate.toString gives the ISO yyyy-MM-dd form, and the check requires the stub's
            // string to match it exactly; a missing journey_info or due_date makes the left side
            // null, so the wait goes on.
            run.backend.account("cara").getAsJsonObject("profile").getAsJsonObject("journey_info")?.get("due_date")?.asString == dueDate.toString()
        }
    }

    /**
     * Null while no AlertDialog is showing, including when the latest dialog is a DatePickerDialog
     * or has been dismissed.
     */
    private fun dialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /** Taps [button] of the dialog on show once it appears. */
    private fun answerDialog(what: String, button: Int = AlertDialog.BUTTON_POSITIVE) {
        // Waits for any showing AlertDialog; what is only used in the wait's message, and the
        // dialog's text is not checked here.
        run.waitFor(what) { dialog() != null }
        // Positive by default; callers could pass another button constant.
        dialog()!!.getButton(button).performClick()
    }

    /** Everything shown, the dialogs on top included. */
    private fun texts() = run.texts() + ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { run.texts(it.window!!.decorView) }

    /** Picks [title] from the toolbar's menu. */
    private fun toolbarItem(id: Int) {
        (run.view("toolbar") as Toolbar).menu.performIdentifierAction(id, 0)
    }

    // ---- the stub's state ----------------------------------------------------------------

    private fun ann(): JsonObject = run.backend.state().getAsJsonArray("users").map { it.asJsonObject }
        .first { it.getAsJsonObject("profile").get("username").asString == "ann" }

    /**
     * The profile object of ann's entry in the stub's users array; ann throws if no user has that
     * username.
     */
    private fun annProfile(): JsonObject = ann().getAsJsonObject("profile")

    /**
     * Null once the app has cleared the user's token, which is what the logout tests assert.
     */
    private fun token(): String? = (run.app.appComponent as AppComponentImpl).userAuth().accessToken?.accessToken

    /** The stub's answer code to ann's profile read with [token]. */
    private fun profileReadWith(token: String): Int {
        // The path is appended to the backend's url as is, so that url has to end with a slash.
        val request = Request.Builder().url(run.backend.url() + "api/v1/me").header("Authorization", "Bearer $token").build()
        // use closes the response; only the status code is returned, and 401 means the stub
        // rejected the token.
        OkHttpClient().newCall(request).execute().use { return it.code() }
    }

    // ---- the jobs ------------------------------------------------------------------------

    @Test
    fun labsNewChallengesSwitchTurnsTheChallengesTabToTheNewList() {
        val settings = openSettings()
        settingsRow("Labs")
        run.waitFor("labs") { run.activity is LabsActivity && "New Challenges" in run.texts() }
        // Clicks the view with id toggle inside the New Challenges row, not a toggle on some other
        // row.
        run.view("toggle", row(run.view("featuresList") as RecyclerView, "New Challenges")).performClick()

        // Two steps back, from labs to settings, then from settings to the home screen, each
        // waiting for its own instance.
        backTo(settings)
        backTo(main)
        // Setting selectedItemId acts like tapping the challenges tab.
        main.binding.bottomNavigationView.selectedItemId = R.id.menu_challenges
        // With the switch on, the challenges tab must show NewChallengesListFragment.
        run.waitFor("the new challenges list") { run.screenFragment() is NewChallengesListFragment }
    }

    @Test
    fun friendsShowsFollowersAndFollowingAndARowOpensTheProfile() {
        avatarMenu("Friends")
        // ben follows ann in the stub's relations; ann's own request to ben is still pending.
        run.waitFor("ann's followers") { run.activity is FriendsActivity && "Ben O" in run.texts() }
        val tabs = run.view("relationsTabs") as TabLayout
        // Tab 1 is the following list; it is empty because ann's request to ben is still pending.
        tabs.getTabAt(1)!!.view.performClick()
        run.waitFor("the empty following list") { run.app.getString(R.string.following_empty_title) in run.texts() }
        // Ben must be gone from what is shown, so the followers list is not showing under the
        // other tab.
        assertFalse("Ben O" in run.texts())
        tabs.getTabAt(0)!!.view.performClick()
        run.waitFor("the followers again") { "Ben O" in run.texts() }

        // Rows are found through row, so Ben's row is found even if it is scrolled off screen.
        row(run.view("contacts_list") as RecyclerView, "Ben O").performClick()
        // York is a text the wait expects on Ben's profile, which shows that it has loaded.
        run.waitFor("ben's profile") { run.activity is UserProfileActivity && "York" in run.texts() }
    }

    @Test
    fun profileDetailsSaveTheNamesAndTheBirthdayPicked() {
        val settings = openSettings()
        // Waits until the card shows her name and email before tapping it.
        run.waitFor("ann's profile card") { "Ann L" in run.texts() && "ann@example.com" in run.texts() }
        settings.supportFragmentManager.findFragmentById(R.id.fragment_profile_card)!!.requireView().performClick()
        run.waitFor("ann's profile details") { run.activity is ProfileDetailsActivity && "Lee" in run.texts() }
        // The message shows all texts on failure; the details must carry the Profile heading and
        // no Wellbeing text.
        assertTrue(run.texts().toString(), "Profile" in run.texts() && "Wellbeing" !in run.texts())
        val list = run.view("recycler_view") as RecyclerView
        // The Gender row must show the value the stub holds for ann.
        assertTrue("Female" in run.texts(row(list, "Gender")))

        // Opens the row's text dialog, types the value, confirms, then waits until the new value
        // shows on the screen.
        fun edit(title: String, value: String) {
            row(list, title).performClick()
            // The EditText with id android.R.id.edit only exists once the dialog is showing, hence
            // the wait for it.
            run.waitFor("the $title dialog") { dialog()?.findViewById<EditText>(android.R.id.edit) != null }
            dialog()!!.findViewById<EditText>(android.R.id.edit)!!.setText(value)
            dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            run.waitFor("the new $title") { value in run.texts() }
        }
        edit("First name", "Annabel")
        edit("Last name", "Lee-Smith")
        edit("Display name", "Annabel L")
        row(list, "Birthday").performClick()
        run.waitFor("the date picker") { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month 4 here is the fifth month, matching the 05 in the text the next wait expects.
        picker.updateDate(1991, 4, 7)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        run.waitFor("the new birthday") { "1991-05-07" in run.texts() }

        // Going back with edited fields brings up the save question, and OK sends the changes.
        run.activity.onBackPressed()
        answerDialog("the save question")
        // Saved, the details close and the settings' profile card shows the new name.
        run.waitFor("the new name on the profile card") { run.activity === settings && "Annabel L" in run.texts() }
        // The stub is read only after the card has updated, by which point the save has gone
        // through.
        val profile = annProfile()
        assertEquals("Annabel", profile.get("first_name").asString)
        assertEquals("Lee-Smith", profile.get("last_name").asString)
        // Only the date prefix is checked, so the stub may store more after it.
        assertTrue(profile.get("birthday").toString(), profile.get("birthday").asString.startsWith("1991-05-07"))
    }

    @Test
    fun anEmptyFirstNameIsRefusedWithAMessage() {
        val settings = openSettings()
        settings.supportFragmentManager.findFragmentById(R.id.fragment_profile_card)!!.requireView().performClick()
        run.waitFor("ann's profile details") { run.activity is ProfileDetailsActivity && "Lee" in run.texts() }
        row(run.view("recycler_view") as RecyclerView, "First name").performClick()
        run.waitFor("the first name dialog") { dialog()?.findViewById<EditText>(android.R.id.edit) != null }
        dialog()!!.findViewById<EditText>(android.R.id.edit)!!.setText("")
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The text cannot be waited on because it is now empty, so the wait is for the dialog to
        // close.
        run.waitFor("the first name emptied") { dialog() == null }

        run.activity.onBackPressed()
        answerDialog("the save question")
        // texts() also looks inside dialogs, so the refusal is found whether it shows in a dialog
        // or on the screen.
        run.waitFor("the refusal") { texts().contains("The first name may not be empty") }
        // A refused save keeps the details open.
        assertFalse(run.activity.isFinishing)
        // The stub still holds the old first name, so nothing was sent.
        assertEquals("Ann", annProfile().get("first_name").asString)
    }

    @Test
    fun unitsPickedInAccountSettingsAreSaved() {
        openSettings()
        settingsRow("Account")
        // cm and kg are ann's units as the stub holds them before the change.
        run.waitFor("ann's units") { run.activity is AccountActivity && "cm" in run.texts() && "kg" in run.texts() }
        val list = run.view("recycler_view") as RecyclerView

        fun pick(title: String, value: String) {
            // The spinner uses androidx.preference's id inside the row's view.
            val spinner = row(list, title).findViewById<Spinner>(androidx.preference.R.id.spinner)
            // Picks the first adapter index whose item equals value; first throws if the spinner
            // does not offer it.
            spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == value })
            // The row is looked up again on each check, since binding may give it a new view.
            run.waitFor("$value for $title") { value in run.texts(row(list, title)) }
        }
        pick("Height", "ft")
        pick("Weight", "lb")
        pick("Distance", "mi")
        run.activity.onBackPressed()
        answerDialog("the save question")
        // The activity finishes once the answered save has gone through.
        run.waitFor("the units saved") { run.activity.isFinishing }
        val units = ann().getAsJsonObject("units")
        // The three unit fields must hold ft, lb and mi, in that order.
        assertEquals(listOf("ft", "lb", "mi"), listOf("height_unit", "weight_unit", "distance_unit").map { units.get(it).asString })
    }

    @Test
    fun dataExportIsRequested() {
        openSettings()
        settingsRow("Account")
        // Waits for the Export my data row before tapping it.
        run.waitFor("account settings") { run.activity is AccountActivity && "Export my data" in run.texts() }
        row(run.view("recycler_view") as RecyclerView, "Export my data").performClick()
        // Waits for the success message from the app's string resources, in a dialog or on the
        // screen.
        run.waitFor("the export confirmed") { texts().contains(run.app.getString(R.string.export_data_success_message)) }
        // The stub marks the request with an export_requested key on the user.
        assertTrue(ann().has("export_requested"))
    }

    @Test
    fun logoutClearsTheTokensAndReturnsToTheEligibilityCheck() {
        // Taken before logout, so it can be tried against the stub afterwards; !! requires a
        // signed-in user.
        val token = token()!!
        openSettings()
        settingsRow("Account")
        run.waitFor("account settings") { run.activity is AccountActivity && "Log out" in run.texts() }
        row(run.view("recycler_view") as RecyclerView, "Log out").performClick()
        answerDialog("the logout question")
        run.waitFor("the eligibility check") { run.screenFragment() is EligibilityCheckFragment }
        // The app no longer holds a token after logout.
        assertNull(token())
        // The old token is rejected by the stub too, not only dropped by the app.
        assertEquals(401, profileReadWith(token))

        // ann has completed onboarding: once her email has passed the check, the app started again sends her to the login.
        run.type("email", "ann@example.com")
        // With the email checked, the flow moves on to the login screen.
        run.view("buttonContinue").performClick()
        run.waitFor("the login screen") { run.screenFragment() is MimedorClientLoginFragment }
        val before = run.activity
        // Starts the app again; the wait accepts only an activity instance other than the one
        // shown before.
        run.launch()
        run.waitFor("the login screen of the new start") { run.activity !== before && run.screenFragment() is MimedorClientLoginFragment }
    }

    /** amy's account holds its units, as every onboarded account does: her account settings show them, and she logs out. */
    @Test
    fun amyOpensHerAccountSettingsAndLogsOut() {
        val token = token()!!
        openSettings()
        settingsRow("Account")
        // km shows that amy's units are loaded from her account.
        run.waitFor("amy's account settings") { run.activity is AccountActivity && "km" in run.texts() && "Log out" in run.texts() }
        row(run.view("recycler_view") as RecyclerView, "Log out").performClick()
        answerDialog("the logout question")
        run.waitFor("the eligibility check") { run.screenFragment() is EligibilityCheckFragment }
        // The token read before logout is rejected by the stub afterwards.
        assertEquals(401, profileReadWith(token))
    }

    @Test
    fun closingTheAccountClosesItAtTheStubAndLogsOut() {
        val token = token()!!
        openSettings()
        settingsRow("Account")
        run.waitFor("account settings") { run.activity is AccountActivity && "Log out" in run.texts() }
        // Closing the account is an action in the toolbar's menu, not a row of the list.
        toolbarItem(R.id.menu_close_account)
        answerDialog("the close account question")
        run.waitFor("the eligibility check") { run.screenFragment() is EligibilityCheckFragment }
        // The stub marks the user with a closed key.
        assertTrue(ann().has("closed"))
        assertEquals(401, profileReadWith(token))
    }

    @Test
    fun notificationSwitchesShowReadableNamesAndSaveAtTheStub() {
        openSettings()
        settingsRow("Notifications")
        run.waitFor("the switches") { run.activity is NotificationSettingsActivity && "Weekly summary" in run.texts() }
        // The message lists the texts; no shown text may contain an underscore.
        assertFalse(run.texts().toString(), run.texts().any { it.contains("_") })
        val list = run.view("settingsList") as RecyclerView
        run.view("toggle", row(list, "Weekly summary")).performClick()
        // The stub's notification_settings object must hold true for weekly_summary.
        run.waitFor("weekly summary on at the stub") { run.backend.state().getAsJsonObject("notification_settings").get("weekly_summary").asBoolean }

        // The turn-off-all button is looked up inside the settings list.
        run.view("emailsSwitcherButton", list).performClick()
        // answerDialog waits for any AlertDialog, so this wait first makes sure the confirmation
        // is the one showing.
        run.waitFor("the turn off all question") { "Are you sure?" in texts() }
        answerDialog("the turn off all question")
        run.waitFor("all off at the stub") {
            // Every entry must be false; an empty settings object would also pass this check.
            run.backend.state().getAsJsonObject("notification_settings").entrySet().all { !it.value.asBoolean }
        }
    }

    @Test
    fun passwordChangeNeedsTheCurrentPasswordAndSavesTheNewOne() {
        openSettings()
        settingsRow("Security & privacy")
        // The current_password field being shown means the security form is ready.
        run.waitFor("security") { run.activity is SecurityActivity && run.view("current_password").isShown }

        // Saving with both fields empty must give an error and send nothing.
        toolbarItem(R.id.action_save)
        run.waitFor("the error for empty fields") { texts().contains("Enter your current password and a new password") }
        // The stub still holds the password she signed in with.
        assertEquals("secret-1", ann().get("password").asString)

        run.type("current_password", "wrong-one")
        run.type("new_password", "secret-9")
        toolbarItem(R.id.action_save)
        // A wrong current password gives an error and leaves the stub unchanged, as the next line
        // checks.
        run.waitFor("the wrong password error") { texts().contains("The current password is wrong") }
        assertEquals("secret-1", ann().get("password").asString)

        run.type("current_password", "secret-1")
        run.type("new_password", "secret-9")
        toolbarItem(R.id.action_save)
        // With the right current password, the stub ends up holding the new password.
        run.waitFor("the password changed") { ann().get("password").asString == "secret-9" }
    }

    @Test
    fun hideProfileSwitchHidesAnnAtTheStub() {
        openSettings()
        settingsRow("Security & privacy")
        run.waitFor("security") { run.activity is SecurityActivity && run.view("password_switch").isShown }
        // The view with id password_switch is the switch this test taps to hide the profile.
        run.view("password_switch").performClick()
        // The stub's is_hidden flag on ann's profile must turn true.
        run.waitFor("ann hidden at the stub") { annProfile().get("is_hidden").asBoolean }
    }

    @Test
    fun licencesOpen() {
        openSettings()
        settingsRow("Open-source licences")
        // Waits until the menu activity shows a row with the text Activity.
        run.waitFor("the licences") { run.activity is OssLicensesMenuActivity && "Activity" in run.texts() }
        // The licences list is taken as the first child of the content view.
        val list = run.activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // The adapter index whose item equals Retrofit; first throws if there is none.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Retrofit" }
        // setSelection scrolls the row into view; the next wait holds until it is on screen.
        list.setSelection(position)
        run.waitFor("Retrofit's row") { "Retrofit" in run.texts() }
        // ListView children are only the rows on screen, so the child index is position minus
        // firstVisiblePosition; for example, position 40 with 38 first visible is child 2.
        list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.adapter.getItemId(position))
        // Joining the texts makes this a substring search, so a licence text that contains the URL
        // among other words still matches.
        run.waitFor("Retrofit's licence") { run.activity is OssLicensesActivity && "http://www.apache.org/licenses/LICENSE-2.0.txt" in run.texts().joinToString() }
    }

    @Test
    fun helpRowsHandTheirUrlsToTheBrowserOrTheWebView() {
        avatarMenu("Help")
        run.waitFor("help and support") { run.activity is HelpAndSupportActivity }

        // Clicks the view with id row, then takes the next intent Robolectric recorded as started;
        // null means the tap opened nothing.
        fun opened(row: String): Intent {
            run.view(row).performClick()
            return shadowOf(run.app).nextStartedActivity ?: throw AssertionError("$row opened nothing")
        }
        // Each help row's intent data must point at its own support path.
        assertTrue(opened("container_feedback_faq").dataString!!.contains("support/help"))
        assertTrue(opened("container_feedback_send").dataString!!.contains("support/contact"))
        // With no browser on the device, the terms open in the app's web view.
        shadowOf(run.app).checkActivities(true)
        // Tapping terms now opens the app's own WebviewActivity instead of a browser.
        run.view("container_terms_of_service").performClick()
        run.waitFor("the terms in the web view") { run.activity is WebviewActivity }
        // The URL extra must point at the FAQ path.
        assertTrue(run.activity.intent.getStringExtra("URL")!!.contains("support/faq"))
        val loaded = shadowOf(run.view("webView") as WebView).lastLoadedUrl
        // The loaded URL must contain device-type=android exactly once; the URL is the failure
        // message.
        assertEquals(loaded, 1, Regex("device-type=android").findAll(loaded).count())
    }

    @Test
    fun caraChangesHerDueDateInTheConditionDetailsOfHerProfile() {
        // Her journey's details open with the due date she gave; she picks another and saves.
        val details = openHerDueDate()
        // The date as the details show it, kept so the wait below can see it change.
        val given = (run.view("dueDateText") as TextView).text.toString()
        run.view("dueDateText").performClick()
        // A date 100 days after today, picked in the dialog and later compared in ISO form with
        // the stub.
        val dueDate = LocalDate.now().plusDays(100)
        pickDate(dueDate)
        // Waits until the field shows something other than the date it opened with.
        run.waitFor("the picked date") { (run.view("dueDateText") as TextView).text.toString() != given }
        val picked = (run.view("dueDateText") as TextView).text.toString()
        // Saving closes the medication screen and returns to her profile details.
        run.view("save_button").performClick()
        // The row shows the date as her details show it, not as the stub stores it.
        run.waitFor("the new due date in the profile") { run.activity === details && picked in run.texts() && dueDate.toString() !in run.texts() }

        // Leaving the details and saving must store the new due date at the stub.
        saveAndWaitForDueDateAtStub(dueDate)
    }

    /** As above, but cara turns her phone on her journey's details first: the date she picks on the turned screen is saved. */
    @Test
    fun caraTurnsHerPhoneThenChangesHerDueDate() {
        // The profile details instance, to wait for after the medication screen closes.
        val details = openHerDueDate()
        // Android recreates the activity on show in the new orientation.
        val upright = run.activity
        // +land adds landscape to the current qualifiers; the recreated activity takes the new
        // configuration.
        RuntimeEnvironment.setQualifiers("+land")
        // recreate destroys this instance and starts a new one of the same class.
        upright.recreate()
        run.waitFor("the turned screen") {
            // Looks for a resumed MedicationActivity and points run.activity at it, so run.view
            // searches the new instance; the wait ends only when it is not the upright one.
            ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).firstOrNull { it is MedicationActivity }
                ?.also { run.activity = it }.let { it != null && it !== upright }
        }
        // What she sees and taps: the container's top view.
        val shownDetails = (run.view("container") as ViewGroup).let { it.getChildAt(it.childCount - 1) }
        // Scoping run.view to the top child keeps a dueDateText in a view beneath it from being
        // matched.
        val given = (run.view("dueDateText", shownDetails) as TextView).text.toString()
        run.view("dueDateText", shownDetails).performClick()
        val dueDate = LocalDate.now().plusDays(100)
        pickDate(dueDate)
        run.waitFor("the picked date") { (run.view("dueDateText", shownDetails) as TextView).text.toString() != given }
        val picked = (run.view("dueDateText", shownDetails) as TextView).text.toString()
        // save_button is looked up on the whole turned activity, not under the top child.
        run.view("save_button").performClick()
        run.waitFor("the new due date in the profile") { run.activity === details && picked in run.texts() }

        // The date picked on the turned screen must reach the stub.
        saveAndWaitForDueDateAtStub(dueDate)
    }

    @Test
    fun sidChangesTheCigarettesOfHisSmokingDetails() {
        // sid's account opens the quit-smoking details behind the same row.
        val settings = openSettings()
        settings.supportFragmentManager.findFragmentById(R.id.fragment_profile_card)!!.requireView().performClick()
        run.waitFor("sid's profile details") { run.activity is ProfileDetailsActivity && "Moss" in run.texts() }
        val details = run.activity
        row(run.view("recycler_view") as RecyclerView, "Your medication").performClick()
        // His details open with the 13 cigarettes a day and the quit date the stub holds; he smokes 20 now.
        run.waitFor("his smoking details") { run.activity is MedicationActivity && (run.view("etSmokingDate") as TextView).text.isNotEmpty() }
        // The id is spelled as the layout spells it.
        val cigarettes = run.view("cigerettesSeekBar") as android.widget.SeekBar
        // The seek bar opens at the 13 the stub holds.
        assertEquals(13, cigarettes.progress)
        val quitDate = (run.view("etSmokingDate") as TextView).text.toString()
        // Setting progress directly moves the bar to 20 without a drag.
        cigarettes.progress = 20
        run.view("save_button").performClick()
        // The profile row shows the count and the quit date joined by a comma, for example 20 and
        // the date read above.
        run.waitFor("his smoking details in the profile") { run.activity === details && "Smoking" in run.texts() && "20, $quitDate" in run.texts() }

        run.activity.onBackPressed()
        answerDialog("the save question")
        // The stub's smoking object must hold 20 cigarettes_per_day.
        run.waitFor("20 cigarettes at the stub") { run.backend.account("sid").getAsJsonObject("smoking").get("cigarettes_per_day").asInt == 20 }
    }

    @Test
    fun benChangesHisMotivationToManagingStress() {
        val settings = openSettings()
        settings.supportFragmentManager.findFragmentById(R.id.fragment_profile_card)!!.requireView().performClick()
        run.waitFor("ben's profile details") { run.activity is ProfileDetailsActivity && "Ortiz" in run.texts() }
        val list = run.view("recycler_view") as RecyclerView
        // Sleep is the motivation the stub holds for ben before the change.
        run.waitFor("his motivation") { "Sleep" in run.texts(row(list, "Your motivation")) }
        row(list, "Your motivation").performClick()
        // The list dialog has an adapter only once its items are set.
        run.waitFor("the motivations") { dialog()?.listView?.adapter != null }
        val motivations = dialog()!!.listView
        // The index of the item whose text is Managing stress; first throws if there is none.
        val stress = (0 until motivations.adapter.count).first { motivations.adapter.getItem(it).toString() == "Managing stress" }
        // No row view is passed, and the index is also used as the item id.
        motivations.performItemClick(null, stress, stress.toLong())
        run.waitFor("the picked motivation's label") { dialog() == null && "Managing stress" in run.texts(row(list, "Your motivation")) }
        // The raw journey key stored at the stub is never shown, only its label.
        assertFalse("stress-management-v2" in run.texts())

        run.activity.onBackPressed()
        // The journey question is the dialog that shows the text Important; the wait ensures it is
        // up before answering.
        run.waitFor("the journey question") { "Important" in texts() }
        answerDialog("the journey question")
        run.waitFor("ben's new journey at the stub") {
            // The stub stores the key, not the label shown in the list.
            run.backend.account("ben").getAsJsonObject("profile").get("journey_focus").asString == "stress-management-v2"
        }
    }
}
