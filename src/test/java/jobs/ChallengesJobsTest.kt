package jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.inject.AppComponentImpl
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.feature.challenge.detail.individual.individualleaderboard.IndividualLeaderBoardActivity
import com.lorriro.feature.challenge.detail.teamvs.selection.SelectTeamActivity
import com.lorriro.feature.challenge.list.OldChallengeListFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.newchallenge.ChallengeParticipantsFragment
import com.lorriro.feature.newchallenge.NewChallengesListFragment
import com.lorriro.feature.newchallenge.NewIndividualChallengeFragment
import com.lorriro.feature.newchallenge.NewTeamChallengeFragment
import com.lorriro.feature.newchallenge.TeamDetailsFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import start.AppStartRun
import java.io.File

/**
 * The challenge jobs of the old list and of the new flow (switched on in Labs), as ann: signed in
 * through the screens, then taps; each job that saves is checked at the stub.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChallengesJobsTest {

    private lateinit var run: AppStartRun
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        if (::run.isInitialized) run.stop()
    }

    // ---- old flow ----

    /** The Challenges tab lists the stub's challenges in sortCompetitions' order; a row opens the challenge. */
    @Test
    fun oldListShowsTheChallengesAndOpensOne() {
        signIn("old-list")
        openChallengesTab()
        run.waitFor("the old list") { run.screenFragment() is OldChallengeListFragment && "Team duel" in run.texts() }

        val list = run.view("recyclerViewChallenges") as RecyclerView
        val names = (0 until list.childCount).map { run.texts(list.getChildAt(it)).first() }
        // ann's (joined) first, then by end date, then by start date.
        assertEquals(listOf("Winter walk", "Spring steps", "Sleep well", "City steps", "Team duel"), names)

        clickText("Spring steps")
        run.waitFor("challenge 1") { run.activity is ChallengeActivity && shown("joinCompetitionButton") }
        assertTrue(run.texts().any { it.contains("Walk more in spring") })
    }

    /** In the team duel ann picks Foxes: the stub holds her in the team, and the screen leaves "Choose a team". */
    @Test
    fun pickATeamInATeamDuel() {
        signIn("old-team")
        openChallenge("Team duel")
        val challenge = run.activity
        run.waitFor("the team choice") { "Choose a team to join" in run.texts() }

        clickText("Choose a team to join")
        run.waitFor("the teams") { run.activity is SelectTeamActivity && "Foxes" in run.texts() }
        val select = run.activity
        clickText("Foxes")
        run.waitFor("the team joined") { select.isFinishing }
        assertEquals(41L, participant("4", 1)?.get("team_id")?.asLong)

        // Android hands the result back to the challenge screen.
        run.waitFor("the joined duel") { run.activity === challenge && "Choose a team to join" !in run.texts() && "Team duel" in toolbarTitles() }
    }

    /** ann joins challenge 1, shares it (a share intent names it and its address), then leaves it after the question: the stub drops her. */
    @Test
    fun shareThenLeaveAChallenge() {
        signIn("old-share")
        openChallenge("Spring steps")
        run.waitFor("the summary") { shown("joinCompetitionButton") }
        run.view("joinCompetitionButton").performClick()
        run.waitFor("the leaderboard with ann") { "Ann L" in run.texts() && menuItem("action_share")?.isVisible == true }
        assertTrue(participant("1", 1) != null)

        shadowOf(run.activity).clickMenuItem(run.id("action_share"))
        val share = shadowOf(run.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Spring steps") && text.contains(run.backend.url() + "challenges"))

        assertTrue(menuItem("action_delete")!!.isVisible)
        shadowOf(run.activity).clickMenuItem(run.id("action_delete"))
        run.waitFor("the leave question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run.waitFor("the summary again") { shown("joinCompetitionButton") }
        assertEquals(null, participant("1", 1))
    }

    /** From a joined individual challenge, "Full leaderboard" opens the whole ranking. */
    @Test
    fun fullIndividualLeaderboard() {
        signIn("old-full")
        openChallenge("Spring steps")
        run.waitFor("the summary") { shown("joinCompetitionButton") }
        run.view("joinCompetitionButton").performClick()
        run.waitFor("the leaderboard") { shown("fullLeaderboardButton") }

        run.view("fullLeaderboardButton").performClick()
        run.waitFor("the full leaderboard") {
            run.activity is IndividualLeaderBoardActivity && run.texts().containsAll(listOf("Ben O", "Ann L"))
        }
        assertTrue(run.texts().indexOf("Ben O") < run.texts().indexOf("Ann L"))
    }

    // ---- helpers ----

    private fun signIn(name: String) {
        run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-challenges-jobs-$name"))
        run.startAsNewUser()
        run.signIn("ann", "secret-1")
        main = run.activity as MainActivity
    }

    private fun openChallengesTab() {
        run.view("menu_challenges", main.binding.bottomNavigationView).performClick()
    }

    /** Old flow: the Challenges tab, then the row. */
    private fun openChallenge(name: String) {
        openChallengesTab()
        run.waitFor("the old list") { run.screenFragment() is OldChallengeListFragment && name in run.texts() }
        clickText(name)
        run.waitFor(name) { run.activity is ChallengeActivity }
    }

    /** New flow: the Challenges tab, then the row. */
    private fun openNewChallenge(name: String) {
        openChallengesTab()
        run.waitFor("the new list") { run.screenFragment() is NewChallengesListFragment && name in run.texts() }
        clickText(name)
        run.waitFor(name) { run.screenFragment() !is NewChallengesListFragment && name in run.texts() }
    }

    /** ann's row in the stub's challenge (its participants), or null. */
    private fun participant(challengeId: String, userId: Long): JsonObject? =
        stub("api/v2/challenges/$challengeId/participants").getAsJsonArray("items").map { it.asJsonObject }
            .firstOrNull { it.getAsJsonObject("user").get("id").asLong == userId }

    /** The stub's answer to a GET, read with ann's token. */
    private fun stub(path: String): JsonObject {
        val component = run.app.appComponent as AppComponentImpl
        val request = Request.Builder().url(run.backend.url().trimEnd('/') + "/" + path)
            .header("Authorization", "Bearer " + component.userAuth().accessToken!!.accessToken).build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    private fun menuItem(name: String) = toolbars(run.activity.window.decorView)
        .firstNotNullOfOrNull { it.menu.findItem(run.id(name)) }

    private fun toolbarTitles() = toolbars(run.activity.window.decorView).map { it.title?.toString() ?: "" }

    private fun toolbars(v: View): List<Toolbar> = when {
        !v.isShown -> emptyList()
        v is Toolbar -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { toolbars(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The clickable view that shows [text]: what the user taps. */
    private fun clickText(text: String) {
        var v: View = find(run.activity.window.decorView, text) ?: throw AssertionError("no $text in ${run.texts()}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun shown(name: String) = run.activity.findViewById<View?>(run.id(name))?.isShown == true
}
