package start

import android.app.Activity
import android.content.ContentProvider
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import backend.StubBackend
import com.lorriro.LorriroApp
import com.lorriro.feature.eligibilitycheck.EligibilityCheckFragment
import com.lorriro.feature.home.NewHomeFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.ui.account.fragments.MimedorClientLoginFragment
import com.lorriro.ui.mimedor.MimedorFragment
import com.lorriro.rest.model.multiregion.Region
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLog
import testing.FakeAndroidKeyStore
import java.io.File
import java.time.Duration

/**
 * One run of the app as Android starts it, with Robolectric as the host: the manifest's Application,
 * the launcher activity from the launcher intent, then every activity the app itself starts. The
 * stub backend serves it; the app finds it through its own stored region. Each screen it shows is
 * saved as a PNG under [outDir].
 */
class AppStartRun(private val outDir: File) {

    val backend: StubBackend = StubBackend.start(0, StubBackend.DEFAULT_SEED)
    val app: LorriroApp
    lateinit var activity: Activity
    /** The intents the app sent outside itself (a link for the browser, a share), in order. */
    val sentOutside = mutableListOf<Intent>()
    /** The screens shown, in order, as "Activity" or "Activity-Fragment". */
    val shown = mutableListOf<String>()
    private var lastScreen = ""
    private var stableFor = 0
    private var savedScreen = ""
    /** The first throw on another thread (or one RxJava could not deliver); [waitFor] rethrows it. */
    @Volatile private var thrownElsewhere: Throwable? = null
    private val formerHandler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        FakeAndroidKeyStore.install()
        if (System.getProperty("start.log") != null) ShadowLog.stream = System.out
        outDir.mkdirs()
        outDir.listFiles()!!.forEach { it.delete() }
        // A new process: no LocalBroadcastManager yet (Robolectric keeps statics from earlier tests).
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        app = ApplicationProvider.getApplicationContext()
        // Throws count from here, once the app is up, and only on this sandbox's threads: an earlier test's
        // leftover threads (its app gone) are not this run's app.
        val sandbox = Thread.currentThread().contextClassLoader
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (thread.contextClassLoader !== sandbox) formerHandler?.uncaughtException(thread, e)
            else if (thrownElsewhere == null) thrownElsewhere = e
        }
        RxJavaPlugins.setErrorHandler { e -> if (thrownElsewhere == null) thrownElsewhere = e }
        // Android names the app's main process after its package; WorkManager runs work only there.
        if (app.applicationInfo.processName == null) app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        // The device: a charged battery (its state is a sticky broadcast on Android) and a validated network.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        connectivity.activeNetwork?.let { network ->
            shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
        }
        // The only setting that leads the app to the stub: the stored region.
        (app.appComponent as AppComponentImpl).appSettings().setRegionConfig(Region(backend.url(), backend.url(), "gw-1"))
        // Android creates the manifest's content providers at start (androidx.startup's starts WorkManager);
        // Robolectric leaves that to the test.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
    }

    /** Opens a link as Android does: in the activity whose intent filter takes it. */
    fun openLink(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(intent, 0) ?: throw AssertionError("no activity takes $uri")
        open(intent.setClassName(target.activityInfo.packageName, target.activityInfo.name))
    }

    /** As the outside app (a picker, the camera) does: answers the last intent sent outside for a result. */
    fun answerOutside(resultCode: Int, data: Intent?) {
        shadowOf(activity).receiveResult(sentOutside.last(), resultCode, data)
    }

    /** Starts the activity of the manifest's launcher intent. */
    fun launch() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The activities opened, the newest last, with their controllers. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun open(intent: Intent) {
        // An activity-alias opens its target activity, as on Android.
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        val activityClass = Class.forName(info.targetActivity ?: info.name).asSubclass(Activity::class.java)
        val covered = opened.lastOrNull()?.takeIf { it.get() === activity && !activity.isFinishing }?.pause()
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        opened += controller
        activity = controller.get()
        // Once the new activity is up, the one it covers is stopped, as on Android.
        covered?.stop()
    }

    /** As Android does when the activity on top finishes: the one under it comes back, with the result it asked for. */
    private fun back() {
        val finished = opened.removeAt(opened.lastIndex).get()
        val caller = opened.lastOrNull { !it.get().isFinishing } ?: return
        try {
            shadowOf(caller.get()).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        } catch (notForResult: RuntimeException) {
            // The caller did not start it for a result.
        }
        // The caller was stopped when it was covered: it restarts (onRestart, onStart), then resumes.
        caller.restart().resume()
        activity = caller.get()
    }

    /** The fragment on show: the nav host's current one, else the last visible one. */
    fun screenFragment(): Fragment? {
        var fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
        var shownFragment: Fragment? = null
        while (true) {
            val f = fm.primaryNavigationFragment ?: fm.fragments.lastOrNull { it.isVisible } ?: return shownFragment
            if (f !is NavHostFragment) return f
            shownFragment = f
            fm = f.childFragmentManager
        }
    }

    fun screenName(): String =
        activity.javaClass.simpleName + (screenFragment()?.let { "-" + it.javaClass.simpleName } ?: "")

    /**
     * Runs the main looper and the app's background work until [done] holds, opening the activities
     * the app starts and saving each screen once it has settled.
     */
    fun waitFor(what: String, timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            drawFrame()
            thrownElsewhere?.let { throw AssertionError("thrown on another thread while waiting for $what", it) }
            shadowOf(app).nextStartedActivity?.let { if (it.component != null) open(it) else sentOutside += it }
            val screen = screenName()
            if (screen != lastScreen) {
                lastScreen = screen
                stableFor = 0
                shown += screen
            } else if (++stableFor == 5 && savedScreen != screen) {
                save(screen)
            }
            if (done()) {
                if (savedScreen != screen) save(screen)
                return
            }
            if (System.currentTimeMillis() > end) throw AssertionError("no $what after ${timeoutMs} ms; screens shown: $shown" +
                    (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { "; dialog: " + texts(it.window!!.decorView) } ?: ""))
            // A finished activity is seen finishing by this wait; the next round goes back to the one under it.
            if (opened.size > 1 && opened.last().get() === activity && activity.isFinishing) back()
            Thread.sleep(50)
        }
    }

    private var frame: Bitmap? = null

    /** As the display does each frame: the window's frame time set, then the current activity's window drawn. */
    private fun drawFrame() {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = frame?.takeIf { it.width == root.width && it.height == root.height }
            ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { frame = it }
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)
        info?.javaClass?.getDeclaredField("mDrawingTime")?.apply { isAccessible = true }?.setLong(info, SystemClock.uptimeMillis())
        root.draw(Canvas(bitmap))
    }

    /** Draws the window of the current activity into a PNG. */
    fun save(name: String) {
        savedScreen = name
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(outDir, "%02d-%s.png".format(outDir.list()!!.size + 1, name)).outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    fun id(name: String): Int = app.resources.getIdentifier(name, "id", app.packageName)

    fun view(name: String, root: View = activity.window.decorView): View =
        root.findViewById(id(name)) ?: throw AssertionError("no view $name on ${screenName()}")

    /** Types [text] into the field [name] (an EditText, or the one inside it). */
    fun type(name: String, text: String, root: View = activity.window.decorView) {
        val field = view(name, root)
        (field as? EditText ?: firstEditText(field)!!).setText(text)
    }

    private fun firstEditText(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstEditText(v.getChildAt(it)) }
        else -> null
    }

    /** Every text on the screen, for checks. */
    fun texts(v: View = activity.window.decorView): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is android.widget.TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** Launcher, splash, the intro through its last page, then the eligibility check. */
    fun startAsNewUser() {
        launch()
        waitFor("intro") { screenFragment() is MimedorFragment }
        val intro = screenFragment() as MimedorFragment
        view("skipMimedorButton").performClick()
        waitFor("last intro page") { intro.binding!!.pager.currentItem == intro.pagerAdapter!!.count - 1 }
        view("btn_main", intro.pagerAdapter!!.getPage(intro.pagerAdapter!!.count - 1).requireView()).performClick()
        waitFor("eligibility check") { screenFragment() is EligibilityCheckFragment }
    }

    /** From the eligibility check: the email typed in, then as [signIn] below. */
    fun signIn(email: String, username: String, password: String) {
        type("email", email)
        signIn(username, password)
    }

    /** From the eligibility check: its "Log in" link, then the login screen with the user's name and password. */
    fun signIn(username: String, password: String) {
        view("buttonLogin").performClick()
        waitFor("login screen") { screenFragment() is MimedorClientLoginFragment }
        type("account_identifier_edit", username)
        type("password_edit", password)
        view("btn_main").performClick()
        waitForHome()
    }

    /** Waits for the home tab; the first sign-in asks once on the way whether to use the phone's step counter: "No". */
    fun waitForHome(timeoutMs: Long = 30000) {
        waitFor("home tab", timeoutMs) {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && activity !is MainActivity &&
                    texts(it.window!!.decorView).contains(app.getString(R.string.connect_phone_tracker_title)) }
                ?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
            activity is MainActivity && screenFragment() is NewHomeFragment
        }
    }

    fun stop() {
        // The process ends with the run: its screens close, its Rx schedulers stop, and what its threads still
        // post to the main thread runs now, so nothing of this run lands in the next test's start.
        opened.asReversed().forEach { it.close() }
        Schedulers.shutdown()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        Schedulers.start()
        Thread.setDefaultUncaughtExceptionHandler(formerHandler)
        RxJavaPlugins.reset()
        backend.stop()
    }
}
