package jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorriro.feature.settings.profile.details.ProfileDetailsActivity
import com.lorriro.feature.tracker.list.TrackerListActivity
import com.lorriro.rest.model.auth.AuthRequest
import com.lorriro.rest.model.auth.MultiRegionRequestMapper
import com.lorriro.ui.me.rewards.list.RewardListActivity
import com.lorriro.ui.mimedor.MimedorFragment
import io.reactivex.observers.DisposableObserver
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.ZoneId
import start.AppStartRun
import java.io.File

/**
 * ann, signed in, runs the rewards, profile and tracker jobs from the app's own screens
 * against the stub backend; each test checks the screen and then the stub's state.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlanAndSettingsJobsTest {

    private lateinit var run: AppStartRun
    private lateinit var component: AppComponentImpl

    @Before
    fun signIn() {
        run = AppStartRun(File("target/screens-test/jobs"))
        // The launcher's start-up checks load the server config the network layer is built from.
        run.launch()
        run.waitFor("intro") { run.screenFragment() is MimedorFragment }
        // ann signs in as the login screen's presenter does: the token, then her stored profile.
        component = run.app.appComponent as AppComponentImpl
        val config = component.sessionProvider.get()
        val answer = component.multiRegionService().api.login(MultiRegionRequestMapper.map(
            AuthRequest("ann", "secret-1", "", config.clientId(), config.clientSecret(), "password"))).blockingGet().first()
        component.userAuth().saveRegion(answer.region)
        component.userAuth().setAccessToken(answer.token)
        component.userSessionManager().saveUserProfile(component.restClient().getUserProfile().blockingGet())
        // As the splash does for a signed-in user: the profile and the reference caches (rewards metadata among them).
        var loaded = false
        component.targetSource().getInitialData(object : DisposableObserver<Boolean>() {
            override fun onNext(t: Boolean) { loaded = t }
            override fun onError(e: Throwable) = throw AssertionError("initial data", e)
            override fun onComplete() {}
        }, ZoneId.systemDefault())
        run.waitFor("the initial data") { loaded }
    }

    @After
    fun tearDown() {
        run.stop()
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get().also { run.activity = it }

    /** The stub's answer to a GET, read with ann's token. */
    private fun stub(path: String): JsonObject {
        val request = Request.Builder().url(run.backend.url().trimEnd('/') + "/" + path)
            .header("Authorization", "Bearer " + component.userAuth().accessToken!!.accessToken).build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    private fun texts() = run.texts() + ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { run.texts(it.window!!.decorView) }

    @Test
    fun rewardsListShowsAnnsPoints() {
        open(Intent(run.app, RewardListActivity::class.java))

        // ann's balance and the monthly cap from the stub's points and metadata, and the rewards on offer.
        run.waitFor("ann's points") { (run.view("rewardPoints") as TextView).text.toString() == "120" }
        assertTrue(run.texts().toString(), run.texts().any { it.contains("500") })
        run.waitFor("the rewards on offer") { run.texts().any { it.contains("Water bottle") } }
        assertEquals(120, stub("api/v1/rewards/points").get("points").asInt)
    }

    @Test
    fun displayNameChangedInProfileDetailsIsHeldByTheStub() {
        open(Intent(run.app, ProfileDetailsActivity::class.java))
        run.waitFor("ann's display name") { "Ann L" in run.texts() }

        findRow(run.view("recycler_view") as RecyclerView, run.app.getString(R.string.display_name)).performClick()
        run.waitFor("the name dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText("Annie")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run.waitFor("the new name") { "Annie" in run.texts() }
        run.activity.onBackPressed()
        run.waitFor("the save question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it !== dialog && it.isShowing } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        run.waitFor("the saved name at the stub") { stub("api/v1/me").get("display_name").asString == "Annie" }
        run.waitFor("the screen closed") { run.activity.isFinishing }
    }

    @Test
    fun trackersListShowsTheStubsTrackers() {
        open(TrackerListActivity.newIntent(run.app))

        run.waitFor("the trackers") { "Phone steps" in texts() && "Smart scale" in texts() }
        assertTrue(stub("api/v1/trackers").getAsJsonArray("trackers").any { it.asJsonObject.get("name").asString == "Phone steps" })
    }

    private fun findRow(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in run.texts(it) }
            ?: throw AssertionError("no row '$text' in ${run.texts(list)}")
}
