package jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.inject.AppComponentImpl
import com.google.android.material.tabs.TabLayout
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.newchallenge.NewIndividualChallengeFragment
import com.lorriro.feature.newchallenge.post.comments.PostCommentsFragment
import com.lorriro.feature.newchallenge.post.create.MakePostFragment
import com.lorriro.labs.LabsFlag
import com.lorriro.rest.model.auth.AuthRequest
import com.lorriro.rest.model.auth.MultiRegionRequestMapper
import com.lorriro.ui.user.UserProfileActivity
import flags.FlagStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import start.AppStartRun
import java.io.File

/** The challenge and social jobs, run from the app's own screens against the stub backend, as ann. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChallengeJobsTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    /** ann signed in as the login screen's presenter leaves her: token, region and stored profile. */
    private fun signedIn(name: String): AppStartRun {
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-challenges-$name")).also { run = it }
        val component = run.app.appComponent as AppComponentImpl
        component.preferencesProvider.get().fetchConfig().blockingAwait()
        val config = component.sessionProvider.get()
        val answer = component.multiRegionService().api.login(MultiRegionRequestMapper.map(
            AuthRequest("ann", "secret-1", "", config.clientId(), config.clientSecret(), "password"))).blockingGet().first()
        component.userAuth().saveRegion(answer.region)
        component.userAuth().setAccessToken(answer.token)
        component.userSessionManager().saveUserProfile(component.restClient().getUserProfile().blockingGet())
        return run
    }

    /** ann (already in challenge 1) opens it: its title and the leaderboard rows from the stub. */
    @Test
    fun openAChallengeAndSeeItsLeaderboard() {
        val run = signedIn("open")
        component(run).fileManagerProvider.get().api.joinCompetition("1").blockingAwait()

        open(run, ChallengeActivity.createIntent(run.app, "1"))
        run.waitFor("leaderboard") { run.texts().containsAll(listOf("Ben O", "Ann L")) }

        val texts = run.texts()
        assertTrue(texts.toString(), texts.any { it.contains("Spring steps") })
        // ben's 5400 steps rank him above ann.
        assertTrue(texts.toString(), texts.indexOf("Ben O") < texts.indexOf("Ann L"))
    }

    /** ann opens challenge 1, sees its summary with the join button, joins; the stub lists her. */
    @Test
    fun joinAChallenge() {
        val run = signedIn("join")
        val challenges = component(run).fileManagerProvider.get()
        fun annIsIn() = challenges.api.getIndividualLeaderboard(101, null).blockingGet().results.any { it.user.username == "ann" }
        assertFalse(annIsIn())
        open(run, ChallengeActivity.createIntent(run.app, "1"))
        run.waitFor("challenge summary") { shown(run, "joinCompetitionButton") }

        run.view("joinCompetitionButton").performClick()
        run.waitFor("leaderboard with ann") { run.texts().contains("Ann L") }

        assertTrue(annIsIn())
    }

    /** ann (her earlier request withdrawn) opens ben's profile and follows him: a pending request. */
    @Test
    fun followAUserFromTheirProfile() {
        val run = signedIn("follow")
        val users = component(run).restClient()
        users.api.unfollowUser(2).blockingAwait()

        open(run, UserProfileActivity.createIntent(run.app, "ben"))
        run.waitFor("ben's profile") { run.texts().contains("Ben O") && shown(run, "follow_btn") }
        run.view("follow_btn").performClick()
        run.waitFor("request sent") { shown(run, "follow_sent_btn") }

        assertTrue(users.api.getUser("ben").blockingGet().isFollowingPending)
    }

    /**
     * The new challenges (switched on in Labs): in challenge 1's posts tab ann likes ben's post,
     * opens its comments and adds one; the stub holds the like and the comment.
     */
    @Test
    fun likeAPostThenCommentOnIt() {
        FlagStore(ApplicationProvider.getApplicationContext()).preferences.edit()
            .putBoolean(LabsFlag.NEW_CHALLENGES_FEATURE.key, true).commit()
        val run = signedIn("wall")
        open(run, MainActivity.newIntent(run.app, null))
        val main = run.activity as MainActivity
        main.binding.bottomNavigationView.selectedItemId = run.id("menu_challenges")
        run.waitFor("challenge list") { run.texts().contains("Spring steps") }
        clickText(run, "Spring steps")
        run.waitFor("challenge 1") { run.screenFragment() is NewIndividualChallengeFragment && tabs(run.activity.window.decorView) != null }
        tabs(run.activity.window.decorView)!!.getTabAt(1)!!.select()
        run.waitFor("ben's post") { run.texts().contains("First walk done!") }

        val row = rowOf(run, "First walk done!")
        run.view("likeImage", row).performClick()
        run.waitFor("two likes") { run.texts(rowOf(run, "First walk done!")).contains("2 likes") }
        val service = component(run).postRepository().service
        fun post1() = service.getChallengePosts("1", null, null).blockingGet().items.first { it.id == "post-1" }
        run.waitFor("the like stored") { post1().liked }
        assertEquals(2, post1().likesCount)

        rowOf(run, "First walk done!").performClick()
        run.waitFor("comments") { run.screenFragment() is PostCommentsFragment && run.texts().contains("Well done") }
        run.view("addComment").performClick()
        run.waitFor("comment editor") { run.screenFragment() is MakePostFragment }
        run.type("postContent", "Keep it up")
        val toolbar = run.screenFragment()!!.requireView().findViewById<Toolbar>(run.id("toolbar"))!!
        toolbar.menu.findItem(run.id("action_post")).actionView!!.findViewById<View>(run.id("postButton")).performClick()
        run.waitFor("comment posted") { run.screenFragment() !is MakePostFragment && run.texts().contains("Keep it up") }

        assertTrue(service.getPostComments("post-1", null, null).blockingGet().items.any { it.content == "Keep it up" })
    }

    private fun tabs(v: View): TabLayout? = when (v) {
        is TabLayout -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { tabs(v.getChildAt(it)) }
        else -> null
    }

    /** The clickable view that shows [text]: the row the user taps. */
    private fun clickText(run: AppStartRun, text: String) {
        var v: View = find(run.activity.window.decorView, text) ?: throw AssertionError("no $text")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /** The list row (the RecyclerView's child) that shows [text]. */
    private fun rowOf(run: AppStartRun, text: String): View {
        var v: View = find(run.activity.window.decorView, text) ?: throw AssertionError("no $text")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun shown(run: AppStartRun, name: String) = run.activity.findViewById<View?>(run.id(name))?.isShown == true

    private fun component(run: AppStartRun) = run.app.appComponent as AppComponentImpl

    private fun open(run: AppStartRun, intent: Intent) {
        run.activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }
}
