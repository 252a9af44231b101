package jobs

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.inject.AppComponentImpl
import app.inject.ContextModule
import app.inject.ObserverModule
import app.di.NetworkModule
import com.cigna.bodyandmind.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.lorriro.LorriroApp
import com.lorriro.feature.eligibilitycheck.EligibilityCheckFragment
import com.lorriro.feature.home.NewHomeFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.tracker.phone.connect.ConnectPhoneTrackerActivity
import com.lorriro.ui.account.fragments.MimedorClientLoginFragment
import com.lorriro.ui.account.fragments.MimedorClientRegistrationFragment
import com.lorriro.ui.init.ForceUpdateActivity
import com.lorriro.ui.init.TAndCsActivity
import com.lorriro.ui.mimedor.MimedorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import start.AppStartRun
import java.io.File
import java.time.Duration

/** The start and account jobs, from the launcher as a new user (or ann) does them, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartAndAccountJobsTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    private fun start(name: String) =
        AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-start-$name")).also { run = it }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { run!!.texts(it.window!!.decorView) } ?: emptyList()

    private fun user(run: AppStartRun, email: String): JsonObject? = run.backend.state().getAsJsonArray("users")
        .map { it.asJsonObject.getAsJsonObject("profile") }.firstOrNull { it.get("email").asString == email }

    /** From the eligibility check: [email] and Continue, to the registration screen. */
    private fun toRegistration(run: AppStartRun, email: String) {
        run.type("email", email)
        run.view("buttonContinue").performClick()
        run.waitFor("registration") { run.screenFragment() is MimedorClientRegistrationFragment }
    }

    private fun register(run: AppStartRun, password: String, code: String) {
        run.type("password_edit", password)
        run.type("activation_code_edit", code)
        run.view("btn_main").performClick()
    }

    /** The intro shows its pager and buttons; Next turns a page, Skip goes to the last, "get started" ends it. */
    @Test
    fun theIntroIsSwipedAndFinished() {
        val run = start("intro")
        run.launch()
        run.waitFor("intro") { run.screenFragment() is MimedorFragment }
        val intro = run.screenFragment() as MimedorFragment
        val pager = intro.binding!!.pager
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(View.VISIBLE, intro.binding!!.buttonsContainer.visibility)

        run.view("nextButton").performClick()
        run.waitFor("second page in place") { pager.currentItem == 1 && pager.scrollX == pager.width + pager.pageMargin }
        // A swipe to the left past half the page turns to the third page, which settles in place as frames are drawn.
        val downAt = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) =
            pager.dispatchTouchEvent(MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), action, x, pager.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, pager.width * 0.9f)
        for (step in 1..6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            touch(MotionEvent.ACTION_MOVE, pager.width * (0.9f - 0.12f * step))
        }
        touch(MotionEvent.ACTION_UP, pager.width * 0.18f)
        run.waitFor("third page in place") { pager.currentItem == 2 && pager.scrollX == 2 * (pager.width + pager.pageMargin) }
        run.view("skipMimedorButton").performClick()
        run.waitFor("last page") { pager.currentItem == 4 }
        run.view("btn_main", intro.pagerAdapter!!.getPage(4).requireView()).performClick()

        run.waitFor("eligibility check") { run.screenFragment() is EligibilityCheckFragment }
    }

    /** An empty email is refused in place; a new email of an eligible domain goes on to registration, the email filled in. */
    @Test
    fun anEligibleNewEmailGoesOnToRegistration() {
        val run = start("eligible")
        run.startAsNewUser()
        run.view("buttonContinue").performClick()
        run.waitFor("email error") { (run.view("email") as TextInputLayout).error != null }

        toRegistration(run, "newcomer@example.com")

        assertEquals("newcomer@example.com", run.screenFragment()!!.requireView().findViewById<android.widget.EditText>(R.id.account_identifier_edit).text.toString())
    }

    /** The server's answer decides: an email with an account goes to login, one of another domain shows the rejection. */
    @Test
    fun anEmailWithAnAccountGoesToLoginAndAnIneligibleOneIsRejected() {
        val run = start("eligibility-answers")
        run.startAsNewUser()
        run.type("email", "someone@elsewhere.org")
        run.view("buttonContinue").performClick()
        run.waitFor("rejection") { dialogTexts().any { it.contains("someone@elsewhere.org is not eligible") } }
        ShadowDialog.getLatestDialog().dismiss()

        run.type("email", "ann@example.com")
        run.view("buttonContinue").performClick()
        run.waitFor("login screen") { run.screenFragment() is MimedorClientLoginFragment }
        assertEquals("ann@example.com", run.screenFragment()!!.requireView().findViewById<android.widget.EditText>(R.id.account_identifier_edit).text.toString())
    }

    /**
     * A wrong activation code gets the code dialog (OK / open link, the served link going to the browser) and no
     * account; a wrong password the server's message.
     */
    @Test
    fun aWrongActivationCodeOrPasswordShowsWhatTheServerSays() {
        val run = start("wrong-code")
        run.startAsNewUser()
        toRegistration(run, "newcomer@example.com")
        register(run, "pass-word-1", "WRONG")
        run.waitFor("code dialog") { dialogTexts().contains(run.app.getString(R.string.activation_code_error_message_title)) }
        assertTrue(dialogTexts().toString(), dialogTexts().contains(run.app.getString(R.string.open_link)))
        assertEquals(null, user(run, "newcomer@example.com"))

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        run.waitFor("the link in the browser") { run.sentOutside.isNotEmpty() }
        assertEquals(run.backend.url() + "support/activation-code", run.sentOutside.last().data!!.buildUpon().clearQuery().build().toString())
        run.activity.onBackPressed()
        run.waitFor("eligibility check") { run.screenFragment() is EligibilityCheckFragment }
        run.view("buttonLogin").performClick()
        run.waitFor("login screen") { run.screenFragment() is MimedorClientLoginFragment }
        run.type("account_identifier_edit", "ann")
        run.type("password_edit", "not-her-password")
        run.view("btn_main").performClick()
        run.waitFor("login error") { (dialogTexts() + run.texts()).any { it.contains("Wrong username or password") } }
    }

    /** The birthday field opens the date picker; the picked day reaches the stub with the registration. */
    @Test
    fun theBirthdayPickedAtRegistrationReachesTheServer() {
        val run = start("birthday")
        run.startAsNewUser()
        toRegistration(run, "newcomer@example.com")
        run.view("birthday_field").performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1991, 4, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run.waitFor("birthday") { (run.view("birthday_field") as TextView).text.toString() == "1991-05-03" }
        register(run, "pass-word-1", "WELCOME1")

        run.waitFor("terms") { run.activity is TAndCsActivity }
        assertEquals("1991-05-03", user(run, "newcomer@example.com")!!.get("birthday").asString)
    }

    /** A new user is asked for the terms: Read opens the served document, Accept is saved on the stub. */
    @Test
    fun aNewUserReadsAndAcceptsTheTerms() {
        val run = start("terms")
        run.startAsNewUser()
        toRegistration(run, "newcomer@example.com")
        assertEquals(View.VISIBLE, run.view("signUpHelp").visibility)
        register(run, "pass-word-1", "WELCOME1")
        run.waitFor("terms") { run.activity is TAndCsActivity }

        run.view("terms_read").performClick()
        val browser = shadowOf(run.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(run.backend.url() + "legal/terms", browser.data!!.buildUpon().clearQuery().build().toString())
        assertEquals(false, user(run, "newcomer@example.com")!!.get("accepted_tandcs").asBoolean)
        run.view("terms_accept").performClick()
        run.waitFor("terms accepted") { user(run, "newcomer@example.com")!!.get("accepted_tandcs").asBoolean }
    }

    /** With the server's minimum version above the app's, the launcher shows the upgrade screen. */
    @Test
    fun anOutdatedAppIsSentToTheUpgradeScreen() {
        val run = start("upgrade")
        run.backend.state().getAsJsonObject("partner_config").getAsJsonObject("version_support").addProperty("min", 8000)
        run.launch()
        run.waitFor("upgrade screen") { run.activity is ForceUpdateActivity }
    }

    /** After ann's first sign-in the app asks whether to use the phone's step counter; Yes opens its connect screen. */
    @Test
    fun theFirstSignInAsksToUseThePhoneAsATracker() {
        val run = start("tracking-prompt")
        run.startAsNewUser()
        run.view("buttonLogin").performClick()
        run.waitFor("login screen") { run.screenFragment() is MimedorClientLoginFragment }
        run.type("account_identifier_edit", "ann")
        run.type("password_edit", "secret-1")
        run.view("btn_main").performClick()
        run.waitFor("prompt") { dialogTexts().contains(run.app.getString(R.string.connect_phone_tracker_title)) }

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run.waitFor("connect screen") { run.activity is ConnectPhoneTrackerActivity }
    }

    /** The e-mail address signs in as the username does: dina@example.com and her password, typed in the login screen, reach her home. */
    @Test
    fun theEmailAddressSignsIn() {
        val run = start("email-sign-in")
        run.startAsNewUser()
        run.signIn("dina@example.com", "secret-4")
        run.waitFor("dina's home") { run.texts().any { it.contains("Dina") } }
    }

    /** MainActivity started again in a fresh process (from recent apps), before the launcher: the stored server config serves it. */
    @Test
    fun mainActivityStartsInAFreshProcess() {
        val run = start("fresh-process")
        run.startAsNewUser()
        run.signIn("ann", "secret-1")

        // A new process: a new object graph, as LorriroApp.onCreate builds it; the stored settings stay.
        val app = ApplicationProvider.getApplicationContext<LorriroApp>()
        app.appComponent = AppComponentImpl(ContextModule(app), NetworkModule(app), ObserverModule())
        app.component = app.appComponent
        run.activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, null)).setup().get()

        run.waitFor("home tab") { run.screenFragment() is NewHomeFragment && run.texts().any { it.contains("Ann") } }
    }
}
