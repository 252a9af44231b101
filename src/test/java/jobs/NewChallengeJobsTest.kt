package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorriro.feature.home.NewHomeFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.newchallenge.ChallengeParticipantsFragment
import com.lorriro.feature.newchallenge.NewChallengesListFragment
import com.lorriro.feature.newchallenge.NewIndividualChallengeFragment
import com.lorriro.feature.newchallenge.NewTeamChallengeFragment
import com.lorriro.feature.newchallenge.TeamDetailsFragment
import com.lorriro.feature.newchallenge.fullleaderboard.FullLeaderboardFragment
import com.lorriro.labs.LabsActivity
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
import org.robolectric.shadows.ShadowPopupMenu
import start.AppStartRun
import java.io.File
import java.time.Instant

/**
 * The new challenge screens, switched on by ann in Labs (avatar menu → Settings → Labs), then the
 * app started again from the launcher; each job that saves is checked at the stub.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NewChallengeJobsTest {

    private lateinit var run: AppStartRun

    @After
    fun tearDown() {
        if (::run.isInitialized) run.stop()
    }

    /**
     * The Challenges tab lists the stub's challenges; in Spring steps, not joined, "Leave challenge"
     * is not offered and the participants card counts ben; tapping it lists him.
     */
    @Test
    fun participantsCardOpensTheParticipants() {
        newChallengesOn("participants")
        openChallenge("Spring steps")
        run.waitFor("the participants count") { run.texts().contains("1 participant") && shown("joinLabel") }
        assertFalse(menuItem("action_leave")!!.isVisible)

        run.view("challengeParticipants").performClick()
        run.waitFor("the participants") { run.screenFragment() is ChallengeParticipantsFragment && seen("Ben O") }
        run.save("participants")
    }

    /** ann joins Spring steps: the confirmation names it, the stub lists her, the small leaderboard ranks ben over her. */
    @Test
    fun joinAnIndividualChallengeThenTheSmallLeaderboard() {
        newChallengesOn("join")
        openChallenge("Spring steps")
        run.waitFor("the join button") { shown("joinLabel") }
        assertEquals(null, participant("1", 1))

        run.view("joinLabel").performClick()
        run.waitFor("the join confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(run.texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("Spring steps") })
        assertTrue(participant("1", 1) != null)
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

        run.waitFor("the small leaderboard") { run.texts().containsAll(listOf("Ben O", "Ann L")) && !shown("joinLabel") }
        assertTrue(run.texts().indexOf("Ben O") < run.texts().indexOf("Ann L"))
        assertTrue(menuItem("action_leave")!!.isVisible)
        run.save("joined")
    }

    /**
     * ann joins Spring steps and leaves the app (Home) on it; the challenge ends meanwhile; back in the
     * app the screen loads it again, ended: the small leaderboard's rows still rank ben over her.
     */
    @Test
    fun aJoinedChallengeThatEndsKeepsItsSmallLeaderboard() {
        newChallengesOn("joined-then-ended")
        openChallenge("Spring steps")
        run.waitFor("the join button") { shown("joinLabel") }
        run.view("joinLabel").performClick()
        run.waitFor("the join confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        run.waitFor("the small leaderboard") { run.texts().containsAll(listOf("Ben O", "Ann L")) && shown("rankDescription") }

        // She leaves the app (Home): Android stops the activity; Spring steps ends at the stub; she comes back.
        val system = InstrumentationRegistry.getInstrumentation()
        system.callActivityOnPause(run.activity)
        system.callActivityOnStop(run.activity)
        run.backend.state().getAsJsonArray("challenges").map { it.asJsonObject }.first { it["id"].asString == "1" }
            .addProperty("end_date", Instant.now().minusSeconds(60).toString())
        system.callActivityOnRestart(run.activity)
        system.callActivityOnStart(run.activity)
        system.callActivityOnResume(run.activity)

        run.waitFor("the ended challenge's small leaderboard") { shown("countTitleLabel") && !shown("rankDescription") && run.texts().containsAll(listOf("Ben O", "Ann L")) }
        assertTrue(run.texts().indexOf("Ben O") < run.texts().indexOf("Ann L"))
        run.save("ended")
    }

    /** The Completed tab lists the stub's finished challenge, Winter walk, and not the running ones. */
    @Test
    fun completedTabListsTheFinishedChallenges() {
        newChallengesOn("completed")
        openChallengesTab()
        run.waitFor("the active list") { "Spring steps" in run.texts() }
        run.view("tabCompleted").performClick()
        run.waitFor("the completed list") { seen("Winter walk") && "Spring steps" !in run.texts() }
        run.save("completed")
    }

    /**
     * ben's lists: Active leaves out Winter walk, which ended on Feb 28, 2026; Completed lists none, as
     * he took part in no ended challenge (Winter walk is ann's).
     */
    @Test
    fun activeTabLeavesOutTheEndedAndCompletedTabListsOnlyTheUsers() {
        newChallengesOn("ben-lists", "ben", "secret-2")
        openChallengesTab()
        val listed = mutableSetOf<String>()
        // The list scrolls down, as the user's finger does, to its last row.
        run.waitFor("the active list to its end") {
            shownList()?.let { list -> listed += run.texts(list); if ("City steps" !in listed) list.scrollBy(0, 200) }
            "City steps" in listed
        }
        assertTrue("Spring steps" in listed)
        assertFalse("Winter walk" in listed)

        run.view("tabCompleted").performClick()
        run.waitFor("the empty completed list") { seen(run.app.getString(R.string.challenges_empty)) }
        assertFalse("Winter walk" in run.texts())
        run.save("ben-completed")
    }

    /**
     * In Sleep well ann opens Owls from the team list and joins it: the stub holds her in it, and
     * the challenge tells of the join and shows the joined state, the teams ranked by their members' average (Larks, with
     * ben's 450, over Owls) and listed in that order; a row opens that team.
     */
    @Test
    fun joinATeamThenTheTeamLeaderboard() {
        newChallengesOn("team")
        openChallenge("Sleep well")
        run.waitFor("the teams") { run.screenFragment() is NewTeamChallengeFragment && "Owls" in run.texts() }
        clickText("Owls")
        run.waitFor("the Owls") { run.screenFragment() is TeamDetailsFragment && shown("joinLabel") }

        run.view("joinLabel").performClick()
        // The join saved, the screen goes back to the challenge, now joined.
        run.waitFor("the team leaderboard") {
            run.screenFragment() is NewTeamChallengeFragment && !shown("teamRecycler") && run.texts().containsAll(listOf("Larks", "Owls"))
        }
        assertEquals(13L, participant("2", 1)?.get("team_id")?.asLong)
        run.waitFor("the join told") { seen("You joined the challenge") }
        run.save("team-leaderboard")
        val larks = run.texts(rowOf("Larks"))
        val owls = run.texts(rowOf("Owls"))
        assertTrue("$larks $owls", larks.contains("1") && owls.contains("2") && larks.any { it.contains("450") })
        assertTrue(run.texts().indexOf("Larks") < run.texts().indexOf("Owls"))

        clickText("Larks")
        run.waitFor("the Larks") { run.screenFragment() is TeamDetailsFragment && seen("Ben O") }
        run.save("larks")
    }

    /** In Sleep well, not joined yet, ann opens Larks, ben's team: its members list him. */
    @Test
    fun aTeamWithMembersBeforeJoining() {
        newChallengesOn("team-members")
        openChallenge("Sleep well")
        run.waitFor("the teams") { run.screenFragment() is NewTeamChallengeFragment && "Larks" in run.texts() }
        clickText("Larks")
        run.waitFor("the Larks' members") { run.screenFragment() is TeamDetailsFragment && shown("joinLabel") && seen("Ben O") }
        run.save("larks-members")
    }

    /**
     * ann joins City steps, twenty walkers strong: the small leaderboard's Leaderboard button opens the
     * full one, which ranks all 21 of the stub's participants with their steps, Amy first, ann last.
     */
    @Test
    fun theFullLeaderboardRanksEveryParticipant() {
        newChallengesOn("full-leaderboard")
        openChallenge("City steps")
        run.waitFor("the join button") { shown("joinLabel") }
        run.view("joinLabel").performClick()
        run.waitFor("the join confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        run.waitFor("the Leaderboard button") { shown("fullLeaderboardButton") }
        val participants = stub("api/v2/challenges/5/participants").getAsJsonArray("items")
        assertEquals(21, participants.size())

        run.view("fullLeaderboardButton").performClick()
        run.waitFor("the full leaderboard") { run.screenFragment() is FullLeaderboardFragment && seen("Amy W") }
        val list = run.view("leaderboardList") as RecyclerView
        assertEquals(participants.size(), list.adapter!!.itemCount)
        assertTrue(run.texts(rowOf("Amy W")).containsAll(listOf("1", "9,000")))
        list.scrollToPosition(participants.size() - 1)
        run.waitFor("ann's row") { seen("Ann L") }
        assertTrue(run.texts(rowOf("Ann L")).containsAll(listOf("21", "0")))
        run.save("full-leaderboard")
    }

    // ---- helpers ----

    /** Signed in through the screens; avatar menu → Settings → Labs → New Challenges on; the app started again from the launcher. */
    private fun newChallengesOn(name: String, user: String = "ann", password: String = "secret-1") {
        run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-new-challenges-$name"))
        run.startAsNewUser()
        run.signIn(user, password)
        run.view("avatarView").performClick()
        run.waitFor("avatar menu") { ShadowPopupMenu.getLatestPopupMenu() != null }
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(run.id("menu_settings")))
        run.waitFor("settings") { find(run.activity.window.decorView, "Labs") != null }
        clickText("Labs")
        run.waitFor("labs") { run.activity is LabsActivity && find(run.activity.window.decorView, "New Challenges") != null }
        val toggle = rowOf("New Challenges").findViewById<SwitchCompat>(run.id("toggle"))
        toggle.performClick()
        assertTrue(toggle.isChecked)
        run.launch()
        run.waitFor("home tab") { run.activity is MainActivity && run.screenFragment() is NewHomeFragment }
    }

    private fun openChallengesTab() {
        (run.activity as MainActivity).binding.bottomNavigationView.selectedItemId = run.id("menu_challenges")
        run.waitFor("the challenge list") { run.screenFragment() is NewChallengesListFragment }
    }

    private fun openChallenge(name: String) {
        openChallengesTab()
        // The list scrolls down, as the user's finger does, until the row shows.
        run.waitFor("the challenge list") { find(run.activity.window.decorView, name) != null || false.also { shownList()?.scrollBy(0, 200) } }
        clickText(name)
        run.waitFor(name) { run.screenFragment() is NewIndividualChallengeFragment || run.screenFragment() is NewTeamChallengeFragment }
    }

    /** ann's row in the stub's challenge (its participants), or null. */
    private fun participant(challengeId: String, userId: Long): JsonObject? =
        stub("api/v2/challenges/$challengeId/participants").getAsJsonArray("items").map { it.asJsonObject }
            .firstOrNull { it.getAsJsonObject("user").get("id").asLong == userId }

    /** The stub's answer to a GET, read with ann's token. */
    private fun stub(path: String): JsonObject {
        val token = (run.app.appComponent as AppComponentImpl).userAuth().accessToken!!.accessToken
        val request = Request.Builder().url(run.backend.url().trimEnd('/') + "/" + path).header("Authorization", "Bearer $token").build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    private fun menuItem(name: String) = toolbars(run.activity.window.decorView).firstNotNullOfOrNull { it.menu.findItem(run.id(name)) }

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

    /** The list row (the RecyclerView's child) that shows [text]. */
    private fun rowOf(text: String): View {
        var v: View = find(run.activity.window.decorView, text) ?: throw AssertionError("no $text")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun shownList(v: View = run.activity.window.decorView): RecyclerView? = when {
        !v.isShown -> null
        v is RecyclerView && v.id == run.id("recyclerViewChallenges") -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shownList(v.getChildAt(it)) }
        else -> null
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** [text] is on the screen, laid out, its rows' fade-in over. */
    private fun seen(text: String) = find(run.activity.window.decorView, text)?.let { v ->
        v.width > 0 && generateSequence(v) { it.parent as? View }.all { it.animation?.hasEnded() != false }
    } == true

    private fun shown(name: String) = run.activity.findViewById<View?>(run.id(name))?.isShown == true
}
