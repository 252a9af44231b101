package jobs

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.feature.challenge.detail.team.singleteamleaderboard.SingleTeamLeaderBoardActivity
import com.lorriro.feature.challenge.detail.teamlistleaderboard.TeamListLeaderBoardActivity
import com.lorriro.feature.challenge.post.CreateChallengePostActivity
import com.lorriro.feature.home.NewHomeFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.newchallenge.NewIndividualChallengeFragment
import com.lorriro.feature.newchallenge.ReportPostFragment
import com.lorriro.feature.newchallenge.like.CymevexFragment
import com.lorriro.feature.newchallenge.post.comments.PostCommentsFragment
import com.lorriro.feature.newchallenge.post.create.MakePostFragment
import com.lorriro.labs.LabsActivity
import com.lorriro.ui.user.UserProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import start.AppStartRun
import java.io.File
import java.time.Duration

/**
 * The challenge and social jobs, each run from the app's start: the launcher, the intro, the login
 * screen, then the screens a user taps through, against the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChallengeJobsTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    /** A new run from the launcher, signed in through the login screen; the home tab shows. */
    private fun signedIn(name: String, user: String = "ann", password: String = "secret-1"): AppStartRun {
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-challenges-$name")).also { run = it }
        run.startAsNewUser()
        run.signIn(user, password)
        return run
    }

    /** Home's promo card: closes cards until the one whose description holds [description], then its action. */
    private fun openChallengeFromHomeCard(run: AppStartRun, description: String) {
        run.waitFor("a home card") { shown(run, "stickyAction") }
        while (!run.texts(run.view("sticky_container")).any { it.contains(description) }) {
            val title = (run.view("stickyTitle") as TextView).text.toString()
            run.view("stickyClose").performClick()
            run.waitFor("the next card") { shown(run, "stickyAction") && (run.view("stickyTitle") as TextView).text.toString() != title }
        }
        run.view("stickyAction").performClick()
        run.waitFor("the challenge") { run.activity is ChallengeActivity }
    }

    /** The old challenge screen from home's card: the summary, Join, then the leaderboard with ann. */
    private fun joinFromHomeCard(run: AppStartRun) {
        openChallengeFromHomeCard(run, "Spring steps")
        run.waitFor("challenge summary") { shown(run, "joinCompetitionButton") }
        run.view("joinCompetitionButton").performClick()
        run.waitFor("leaderboard with ann") { run.texts().containsAll(listOf("Ann L", "Ben O")) }
    }

    /** Avatar menu → Settings → Labs → the New Challenges switch on; then the app is started again from the launcher. */
    private fun switchOnNewChallenges(run: AppStartRun) {
        openSettings(run)
        clickText(run, "Labs")
        run.waitFor("labs") { run.activity is LabsActivity && find(run.activity.window.decorView, "New Challenges") != null }
        val toggle = rowOf(run, "New Challenges").findViewById<SwitchCompat>(run.id("toggle"))
        toggle.performClick()
        assertTrue(toggle.isChecked)
        run.launch()
        run.waitFor("home tab") { run.activity is MainActivity && run.screenFragment() is NewHomeFragment }
    }

    /** With the new challenges on: the Challenges tab, challenge 1, its Posts tab with ben's post. */
    private fun openPostsOfChallenge1(run: AppStartRun) {
        (run.activity as MainActivity).binding.bottomNavigationView.selectedItemId = run.id("menu_challenges")
        run.waitFor("challenge list") { run.texts().contains("Spring steps") }
        clickText(run, "Spring steps")
        run.waitFor("challenge 1") { run.screenFragment() is NewIndividualChallengeFragment && shown(run, "joinLabel") }
        // The posts are the participants': ann joins first and closes the confirmation.
        run.view("joinLabel").performClick()
        run.waitFor("the join confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        run.waitFor("challenge 1 joined") { tabs(run.activity.window.decorView)?.isShown == true }
        tabs(run.activity.window.decorView)!!.getTabAt(1)!!.select()
        run.waitFor("ben's post") { run.texts().contains("First walk done!") }
    }

    /** ann opens Spring steps from home's card (old challenges), joins; the stub lists her, ranked under ben's 5400 steps. */
    @Test
    fun joinAChallengeFromTheHomeCard() {
        val run = signedIn("join")
        assertFalse(participants(run, "1").contains("ann"))

        joinFromHomeCard(run)

        val texts = run.texts()
        assertTrue(texts.toString(), texts.indexOf("Ben O") < texts.indexOf("Ann L"))
        assertEquals(listOf("ben", "ann"), participants(run, "1"))
    }

    /** From the leaderboard, ben's profile: ann withdraws her pending request, then follows him again. */
    @Test
    fun cancelMyFollowRequestThenFollowAgain() {
        val run = signedIn("follow")
        joinFromHomeCard(run)
        openProfileFromLeaderboard(run, "Ben O")
        assertTrue(user(run, "ben").get("is_following_pending").asBoolean)

        run.view("follow_sent_btn").performClick()
        run.waitFor("follow offered") { shown(run, "follow_btn") }
        assertFalse(user(run, "ben").get("is_following_pending").asBoolean)

        run.view("follow_btn").performClick()
        run.waitFor("request sent") { shown(run, "follow_sent_btn") }
        assertTrue(user(run, "ben").get("is_following_pending").asBoolean)
    }

    /** ben follows ann: on his profile she removes him as a follower; the stub drops only that relation. */
    @Test
    fun removeAFollower() {
        val run = signedIn("remove")
        joinFromHomeCard(run)
        openProfileFromLeaderboard(run, "Ben O")
        assertTrue(user(run, "ben").get("is_follower").asBoolean)

        run.view("block_btn").performClick()
        run.waitFor("no follower") { !shown(run, "block_btn") && shown(run, "follow_sent_btn") }

        val ben = user(run, "ben")
        assertFalse(ben.get("is_follower").asBoolean)
        assertTrue(ben.get("is_following_pending").asBoolean)
    }

    /**
     * The team challenge Sleep well from home's card: ann joins (no team yet), sees the team view,
     * then the teams' leaderboard and one team's members.
     */
    @Test
    fun joinATeamChallengeThenSeeTheTeamLeaderboards() {
        val run = signedIn("team")
        joinTeamChallenge(run)
        assertTrue(participants(run, "2").contains("ann"))
        assertEquals("Not in a team yet", (run.view("teamPosition") as TextView).text.toString())

        run.view("leaderboardsText").performClick()
        run.waitFor("teams' leaderboard") { run.activity is TeamListLeaderBoardActivity && run.texts().contains("Owls") }
        clickText(run, "Owls")
        run.waitFor("the Owls' members") { run.activity is SingleTeamLeaderBoardActivity && run.texts().contains("Owls") }
    }

    /** In the team view of Sleep well, ann writes a post on the wall of all teams ("Post"); the stub keeps it there, and the wall shows it. */
    @Test
    fun postOnTheTeamChallengeWall() {
        val run = signedIn("teamwall")
        joinTeamChallenge(run)

        run.view("postFab").performClick()
        run.waitFor("post editor") { run.activity is CreateChallengePostActivity }
        assertEquals("Post", (run.view("postButton") as TextView).text.toString())
        run.type("postContent", "Lights out at ten")
        run.view("postButton").performClick()
        run.waitFor("post saved") { run.activity.isFinishing }
        run.waitFor("post on the wall") { run.activity is ChallengeActivity && run.texts().contains("Lights out at ten") }

        val posts = stub(run, "api/v1/walls/global/2/posts").getAsJsonArray("results").map { it.asJsonObject["content"].asString }
        assertEquals(listOf("Lights out at ten", "Slept eight hours"), posts)
    }

    private fun joinTeamChallenge(run: AppStartRun) {
        openChallengeFromHomeCard(run, "Sleep well")
        run.waitFor("challenge summary") { shown(run, "joinCompetitionButton") }
        run.view("joinCompetitionButton").performClick()
        run.waitFor("team view") { shown(run, "leaderboardsText") }
    }

    /** ben, with ann's follow request pending, accepts it on her profile: the stub has ann following him. */
    @Test
    fun acceptAFollowRequest() {
        val run = benOnAnnsProfile("accept")
        assertTrue(user(run, "ann").get("is_follower_pending").asBoolean)

        run.view("accept_button").performClick()
        run.waitFor("request answered") { shown(run, "actions_container") && !shown(run, "follower_action_container") }

        val ann = user(run, "ann")
        assertTrue(ann.get("is_follower").asBoolean)
        assertFalse(ann.get("is_follower_pending").asBoolean)
        assertTrue(ann.get("is_following").asBoolean)
    }

    /** ann withdraws her request (on her own phone) while ben has her profile open: his accept fails, and the app says so. */
    @Test
    fun acceptAWithdrawnFollowRequest() {
        val run = benOnAnnsProfile("accept-withdrawn")
        run.backend.state().getAsJsonArray("follows").removeAll { it.asJsonObject["follower"].asLong == 1L && it.asJsonObject["followed"].asLong == 2L }

        val toasts = ShadowToast.shownToastCount()
        run.view("accept_button").performClick()
        run.waitFor("the accept answered") { ShadowToast.shownToastCount() > toasts }
        assertEquals("The request could not be accepted", ShadowToast.getTextOfLatestToast())
    }

    /** ben rejects ann's pending request: the stub drops it, and he still follows her. */
    @Test
    fun rejectAFollowRequest() {
        val run = benOnAnnsProfile("reject")

        run.view("reject_button").performClick()
        run.waitFor("request answered") { shown(run, "actions_container") && !shown(run, "follower_action_container") }

        val ann = user(run, "ann")
        assertFalse(ann.get("is_follower").asBoolean)
        assertFalse(ann.get("is_follower_pending").asBoolean)
        assertTrue(ann.get("is_following").asBoolean)
    }

    /** ben unfollows ann on her profile: the stub drops his following, her request to him stays. */
    @Test
    fun unfollowAUser() {
        val run = benOnAnnsProfile("unfollow")

        run.view("unfollow_btn").performClick()
        run.waitFor("follow offered") { shown(run, "follow_btn") }

        val ann = user(run, "ann")
        assertFalse(ann.get("is_following").asBoolean)
        assertTrue(ann.get("is_follower_pending").asBoolean)
    }

    /**
     * ann joins Spring steps from home's card, so she is on its leaderboard, and logs out (avatar
     * menu → Settings → Account → Log out); ben signs in, opens the challenge and her profile.
     */
    private fun benOnAnnsProfile(name: String): AppStartRun {
        val run = signedIn(name)
        val main = run.activity
        joinFromHomeCard(run)
        run.activity.onBackPressed()
        run.waitFor("home again") { run.activity === main }
        openSettings(run)
        clickText(run, "Account")
        run.waitFor("account settings") { find(run.activity.window.decorView, "Log out") != null }
        clickText(run, "Log out")
        run.waitFor("log out asked") { ShadowDialog.getLatestDialog()?.isShowing == true }
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        run.waitFor("signed out") { find(run.activity.window.decorView, "Log in") != null || shown(run, "buttonLogin") }
        run.signIn("ben", "secret-2")
        openChallengeFromHomeCard(run, "Spring steps")
        run.waitFor("leaderboard") { run.texts().containsAll(listOf("Ann L", "Ben O")) }
        openProfileFromLeaderboard(run, "Ann L")
        return run
    }

    private fun openSettings(run: AppStartRun) {
        run.view("avatarView").performClick()
        run.waitFor("avatar menu") { ShadowPopupMenu.getLatestPopupMenu() != null }
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(run.id("menu_settings")))
        run.waitFor("settings") { find(run.activity.window.decorView, "Labs") != null }
    }

    private fun openProfileFromLeaderboard(run: AppStartRun, name: String) {
        clickText(run, name)
        run.waitFor("$name's profile") { run.activity is UserProfileActivity && run.texts().contains(name) && shown(run, "actions_container") }
    }

    /**
     * New challenges switched on in Labs: in challenge 1's posts ann likes ben's post, then unlikes
     * it; opens its comments and adds one, and the post above the comments counts it; she deletes it
     * from its menu, and the count follows.
     */
    @Test
    fun likeUnlikeAndCommentOnAPost() {
        val run = signedIn("wall")
        switchOnNewChallenges(run)
        openPostsOfChallenge1(run)
        fun post1() = stub(run, "api/v2/challenges/1/posts").getAsJsonArray("items").map { it.asJsonObject }.first { it["id"].asString == "post-1" }

        run.view("likeImage", rowOf(run, "First walk done!")).performClick()
        run.waitFor("two likes") { run.texts(rowOf(run, "First walk done!")).contains("2 likes") }
        run.waitFor("the like stored") { post1()["liked"].asBoolean }
        run.view("likeImage", rowOf(run, "First walk done!")).performClick()
        run.waitFor("one like") { run.texts(rowOf(run, "First walk done!")).contains("1 like") }
        run.waitFor("the like dropped") { !post1()["liked"].asBoolean }
        assertEquals(1, post1()["likes_count"].asInt)

        rowOf(run, "First walk done!").performClick()
        run.waitFor("comments") { run.screenFragment() is PostCommentsFragment && run.texts().contains("Well done") }
        run.view("addComment").performClick()
        run.waitFor("comment editor") { run.screenFragment() is MakePostFragment }
        run.type("postContent", "Keep it up")
        postButton(run).performClick()
        run.waitFor("comment posted") { run.screenFragment() is PostCommentsFragment && run.texts().contains("Keep it up") }

        val post = run.view("postView")
        run.waitFor("two comments counted") { run.texts(post).contains("2 comments") }
        assertEquals(2, post1()["replies_count"].asInt)

        run.view("postsMoreButton", rowOf(run, "Keep it up")).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(run.id("menu_delete")))
        run.waitFor("one comment counted") { !run.texts().contains("Keep it up") && run.texts(post).contains("1 comment") }
        assertEquals(1, post1()["replies_count"].asInt)
    }

    /** New challenges: in challenge 1's posts ann opens the likes of ben's post and goes back at once; the challenge shows, past the likes' load time. */
    @Test
    fun openAPostsLikesThenGoBackAtOnce() {
        val run = signedIn("likes-back")
        switchOnNewChallenges(run)
        openPostsOfChallenge1(run)

        run.view("likesCount", rowOf(run, "First walk done!")).performClick()
        run.waitFor("the likes") { run.screenFragment() is CymevexFragment }
        run.activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        run.waitFor("the challenge again") { run.screenFragment() is NewIndividualChallengeFragment && tabs(run.activity.window.decorView)?.isShown == true }
    }

    /**
     * New challenges: in challenge 1's posts ann taps "Write a post"; an empty post is refused, a
     * text is posted ("Post") and listed; then she deletes it from its menu.
     */
    @Test
    fun writeAPostThenDeleteIt() {
        val run = signedIn("post")
        switchOnNewChallenges(run)
        openPostsOfChallenge1(run)
        fun contents() = stub(run, "api/v2/challenges/1/posts").getAsJsonArray("items").map { it.asJsonObject["content"].asString }

        run.view("postsFooter").performClick()
        run.waitFor("post editor") { run.screenFragment() is MakePostFragment }
        assertEquals("Post", (postButton(run) as TextView).text.toString())
        postButton(run).performClick()
        run.waitFor("the editor kept") { run.screenFragment() is MakePostFragment }
        assertEquals(listOf("First walk done!"), contents())

        run.type("postContent", "Ten thousand today")
        postButton(run).performClick()
        run.waitFor("back on the challenge") { run.screenFragment() is NewIndividualChallengeFragment && tabs(run.activity.window.decorView) != null }
        assertTrue(contents().contains("Ten thousand today"))
        tabs(run.activity.window.decorView)!!.getTabAt(1)!!.select()
        run.waitFor("post listed") { run.texts().contains("Ten thousand today") }

        run.view("postsMoreButton", rowOf(run, "Ten thousand today")).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(run.id("menu_delete")))
        run.waitFor("post gone") { !run.texts().contains("Ten thousand today") }
        assertEquals(listOf("First walk done!"), contents())
    }

    /**
     * New challenges: ann reports ben's post from its menu. The Report button, dimmed until she gives
     * a reason, then sends it: the stub holds the report.
     */
    @Test
    fun reportAPostWithAReason() {
        val run = signedIn("report")
        switchOnNewChallenges(run)
        openPostsOfChallenge1(run)
        run.view("postsMoreButton", rowOf(run, "First walk done!")).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(run.id("menu_report")))
        run.waitFor("the report screen") { run.screenFragment() is ReportPostFragment }
        val toolbar = run.screenFragment()!!.requireView().findViewById<Toolbar>(run.id("toolbar"))
        val report = toolbar.menu.findItem(run.id("action_report")).actionView!!.findViewById<TextView>(run.id("reportButton"))
        assertFalse(report.isEnabled)
        val dimmed = report.currentTextColor

        run.type("reportContent", "Not about walking")
        run.waitFor("Report enabled") { report.isEnabled }
        assertNotEquals(dimmed, report.currentTextColor)
        report.performClick()
        run.waitFor("back on the challenge") { run.screenFragment() is NewIndividualChallengeFragment }
        val post1 = run.backend.state().getAsJsonArray("posts").map { it.asJsonObject }.first { it["id"].asString == "post-1" }
        assertEquals("Not about walking", post1["report"].asJsonObject["reason"].asString)
    }

    private fun postButton(run: AppStartRun): View {
        val toolbar = run.screenFragment()!!.requireView().findViewById<Toolbar>(run.id("toolbar"))!!
        return toolbar.menu.findItem(run.id("action_post")).actionView!!.findViewById(run.id("postButton"))
    }

    private fun participants(run: AppStartRun, challenge: String) =
        stub(run, "api/v2/challenges/$challenge/participants").getAsJsonArray("items").map { it.asJsonObject["user"].asJsonObject["username"].asString }

    private fun user(run: AppStartRun, name: String) = stub(run, "api/v1/users/$name")
}
