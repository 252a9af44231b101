package jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.feature.challenge.post.CreateChallengePostActivity
import com.lorriro.feature.fullscreenimage.FullscreenImageActivity
import com.lorriro.feature.home.NewHomeFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.newchallenge.NewIndividualChallengeFragment
import com.lorriro.feature.newchallenge.NewTeamChallengeFragment
import com.lorriro.feature.newchallenge.TeamDetailsFragment
import com.lorriro.feature.newchallenge.post.create.ImageDetailsDialog
import com.lorriro.feature.newchallenge.post.comments.PostCommentsFragment
import com.lorriro.feature.newchallenge.post.create.MakePostFragment
import com.lorriro.feature.newchallenge.profile.ProfileFragment
import com.lorriro.labs.LabsActivity
import com.lorriro.ui.ticwall.activities.CommentViewActivity
import gun0912.tedimagepicker.builder.TedImagePickerActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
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

/**
 * The social jobs (photos on posts, profiles, the old team wall), each run from the app's start:
 * the launcher, the intro, the login screen, then the screens a user taps through, against the stub.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SocialJobsTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    /**
     * New challenges: in challenge 1's editor ann taps the add-photo tile; the picker answers with a
     * 40x30 picture. She posts it with a text: the upload reaches the stub, the post names it, the
     * posts list shows it, and a tap opens it full screen from the stub's copy.
     */
    @Test
    fun postAPhotoThenOpenItFullScreen() {
        val run = signedIn("photo")
        switchOnNewChallenges(run)
        openPostsOfChallenge1(run)

        run.view("postsFooter").performClick()
        run.waitFor("post editor") { run.screenFragment() is MakePostFragment }
        (run.view("attachmentsView") as RecyclerView).getChildAt(0).performClick()
        run.waitFor("the picker asked") { run.activity is TedImagePickerActivity && run.sentOutside.lastOrNull()?.action == Intent.ACTION_GET_CONTENT }
        val picked = File(run.app.filesDir, "walk.png")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        run.answerOutside(Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        run.waitFor("the photo attached") { run.screenFragment() is MakePostFragment && (run.view("attachmentsView") as RecyclerView).childCount == 2 }

        run.type("postContent", "Park at dawn")
        postButton(run).performClick()
        run.waitFor("back on the challenge") { run.screenFragment() is NewIndividualChallengeFragment && tabs(run.activity.window.decorView) != null }
        val post = stub(run, "api/v2/challenges/1/posts").getAsJsonArray("items").map { it.asJsonObject }.first { it["content"].asString == "Park at dawn" }
        val attachments = post.getAsJsonArray("attachments")
        assertEquals(1, attachments.size())
        val url = JsonParser.parseString(attachments[0].asJsonObject["info"].asString).asJsonArray[0].asJsonObject["url"].asString
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { assertEquals(200, it.code()) }

        tabs(run.activity.window.decorView)!!.getTabAt(1)!!.select()
        run.waitFor("post listed") { run.texts().contains("Park at dawn") }
        val thumbnail = run.view("thumbnail1", rowOf(run, "Park at dawn")) as ImageView
        run.waitFor("the photo shown") { showsThePhoto(thumbnail) }
        thumbnail.performClick()
        run.waitFor("the photo full screen") { imageDialog(run)?.dialog?.isShowing == true }
        val full = imageDialog(run)!!.requireView().findViewById<ImageView>(run.id("imagePreview"))
        run.waitFor("the full photo") { showsThePhoto(full) }
        full.performClick()
        run.waitFor("full screen closed") { imageDialog(run) == null }
    }

    /**
     * New challenges: in Sleep well ann joins the Owls and posts "Owls only" with the editor's Team
     * choice: the stub holds it as a team post, its row and its own screen show the team label, and
     * ben, of the Larks, is not served it.
     */
    @Test
    fun teamPostShowsItsLabelAndReachesTheTeamOnly() {
        val run = signedIn("teampost")
        switchOnNewChallenges(run)
        (run.activity as MainActivity).binding.bottomNavigationView.selectedItemId = run.id("menu_challenges")
        run.waitFor("challenge list") { run.texts().contains("Sleep well") }
        clickText(run, "Sleep well")
        run.waitFor("the teams") { run.screenFragment() is NewTeamChallengeFragment && run.texts().contains("Owls") }
        clickText(run, "Owls")
        run.waitFor("the Owls") { run.screenFragment() is TeamDetailsFragment && shown(run, "joinLabel") }
        run.view("joinLabel").performClick()
        run.waitFor("Sleep well joined") { run.screenFragment() is NewTeamChallengeFragment && tabs(run.activity.window.decorView)?.isShown == true }
        tabs(run.activity.window.decorView)!!.getTabAt(1)!!.select()
        run.waitFor("the posts") { shown(run, "postsFooter") }

        run.view("postsFooter").performClick()
        run.waitFor("post editor") { run.screenFragment() is MakePostFragment }
        run.view("team", run.screenFragment()!!.requireView()).performClick()
        run.type("postContent", "Owls only")
        postButton(run).performClick()
        run.waitFor("back on the challenge") { run.screenFragment() is NewTeamChallengeFragment && tabs(run.activity.window.decorView) != null }
        val post = run.backend.state().getAsJsonArray("posts").map { it.asJsonObject }.first { it["content"].asString == "Owls only" }
        assertEquals("team", post["visibility"].asString)

        tabs(run.activity.window.decorView)!!.getTabAt(1)!!.select()
        run.waitFor("her post with the team label") { run.texts().contains("Owls only") && run.view("visibilityLabel", rowOf(run, "Owls only")).isShown }
        rowOf(run, "Owls only").performClick()
        run.waitFor("the post's screen with the team label") { run.screenFragment() is PostCommentsFragment && shown(run, "visibilityLabel") }
        val bens = stubAs(run, "ben", "secret-2", "api/v2/challenges/2/posts").getAsJsonArray("items").map { it.asJsonObject["content"].asString }
        assertFalse(bens.contains("Owls only"))
    }

    /** New challenges: from ben's post ann opens his profile; it offers no "Edit profile". */
    @Test
    fun anotherUsersProfileOffersNoEdit() {
        val run = signedIn("profile")
        switchOnNewChallenges(run)
        openPostsOfChallenge1(run)

        run.view("userAvatar", rowOf(run, "First walk done!")).performClick()
        run.waitFor("ben's profile") { run.screenFragment() is ProfileFragment && run.texts().contains("Ben O") }
        assertFalse(shown(run, "editProfile"))
    }

    /**
     * Old challenges: in the team challenge Sleep well ann opens ben's post on the wall of all teams:
     * his comment shows; she adds one, and it is listed and counted, and the stub keeps it.
     */
    @Test
    fun commentOnAPostOfTheTeamWall() {
        val run = signedIn("wallcomment")
        openBensPostOnTheTeamWall(run)
        run.waitFor("ben's comment") { run.texts().containsAll(listOf("And no phone in bed", "1 comment")) }

        run.type("postContent", "Same here")
        run.view("postButton").performClick()
        run.waitFor("comment listed") { run.texts().containsAll(listOf("Same here", "2 comments")) }
        val comments = stub(run, "api/v1/posts/post-4/comments").getAsJsonArray("results").map { it.asJsonObject["content"].asString }
        assertEquals(listOf("And no phone in bed", "Same here"), comments)
    }

    /** Old challenges: ann likes ben's post on the team wall, then unlikes it; the stub follows. */
    @Test
    fun likeAPostOfTheTeamWall() {
        val run = signedIn("walllike")
        openBensPostOnTheTeamWall(run)
        fun post4() = stub(run, "api/v1/walls/global/2/posts").getAsJsonArray("results").map { it.asJsonObject }.first { it["id"].asString == "post-4" }

        run.view("likeImage", run.view("postView")).performClick()
        run.waitFor("one like") { run.texts(run.view("postView")).contains("1 like") }
        assertTrue(post4()["liked"].asBoolean)
        run.view("likeImage", run.view("postView")).performClick()
        run.waitFor("no like") { run.texts(run.view("postView")).contains("0 likes") }
        assertFalse(post4()["liked"].asBoolean)
        assertEquals(0, post4()["likes_count"].asInt)
    }

    /** Old challenges: on the team wall ann taps the heart of ben's post's row: liked, then unliked; the stub follows. */
    @Test
    fun likeAPostFromItsRowOnTheTeamWall() {
        val run = signedIn("wallrowlike")
        openTeamWall(run)
        fun post4() = stub(run, "api/v1/walls/global/2/posts").getAsJsonArray("results").map { it.asJsonObject }.first { it["id"].asString == "post-4" }

        run.view("likeImage", rowOf(run, "Slept eight hours")).performClick()
        run.waitFor("one like") { run.texts(rowOf(run, "Slept eight hours")).contains("1 like") }
        assertTrue(post4()["liked"].asBoolean)
        run.view("likeImage", rowOf(run, "Slept eight hours")).performClick()
        run.waitFor("no like") { run.texts(rowOf(run, "Slept eight hours")).contains("0 likes") }
        assertFalse(post4()["liked"].asBoolean)
    }

    /** Old challenges: on the team wall ben's post shows its photo; a tap opens it full screen. */
    @Test
    fun openAPhotoOfTheTeamWallFullScreen() {
        val run = signedIn("wallphoto")
        openTeamWall(run)
        val photo = run.view("postImage", rowOf(run, "Slept eight hours")) as ImageView
        run.waitFor("the photo shown") { showsThePhoto(photo) }

        photo.performClick()
        run.waitFor("the photo full screen") { run.activity is FullscreenImageActivity && firstPhotoView(run.activity.window.decorView)?.let { showsThePhoto(it) } == true }
    }

    /**
     * Old challenges, on the wall of all teams: ann posts, opens her post, comments on it and deletes
     * the comment from its row's options, then the post from its options (Delete). In ben's post's
     * options she picks Report and gives a reason. The stub drops hers and holds the report.
     */
    @Test
    fun deleteOwnPostAndCommentThenReportAnothersOnTheTeamWall() {
        val run = signedIn("walloptions")
        openTeamWall(run)
        fun wall() = stub(run, "api/v1/walls/global/2/posts").getAsJsonArray("results").map { it.asJsonObject }
        run.view("postFab").performClick()
        run.waitFor("post editor") { run.activity is CreateChallengePostActivity }
        run.type("postContent", "Lights out at ten")
        run.view("postButton").performClick()
        run.waitFor("her post on the wall") { run.activity is ChallengeActivity && run.texts().contains("Lights out at ten") }
        val mine = wall().first { it["content"].asString == "Lights out at ten" }["id"].asString
        rowOf(run, "Lights out at ten").performClick()
        run.waitFor("her post") { run.activity is CommentViewActivity && run.texts().contains("Lights out at ten") }

        run.type("postContent", "Early night")
        run.view("postButton").performClick()
        // The comment is listed once sent, and the field is empty again.
        run.waitFor("her comment") { (run.view("postContent") as EditText).text.isEmpty() && run.texts().contains("Early night") }
        run.view("postOptions", rowOf(run, "Early night")).performClick()
        run.waitFor("the comment gone") { !run.texts().contains("Early night") }
        assertEquals(0, stub(run, "api/v1/posts/$mine/comments").getAsJsonArray("results").size())

        run.view("postOptions", run.view("postView")).performClick()
        pickOption(run, "Delete")
        run.waitFor("back on the wall") { run.activity is ChallengeActivity }
        assertEquals(listOf("Slept eight hours"), wall().map { it["content"].asString })

        rowOf(run, "Slept eight hours").performClick()
        run.waitFor("ben's post") { run.activity is CommentViewActivity && run.texts().contains("Slept eight hours") }
        run.view("postOptions", run.view("postView")).performClick()
        pickOption(run, "Report")
        run.waitFor("the reason asked") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { firstEditText(it.window!!.decorView) } != null }
        val reasonDialog = ShadowDialog.getLatestDialog() as AlertDialog
        firstEditText(reasonDialog.window!!.decorView)!!.setText("Not about sleep")
        reasonDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        fun report() = run.backend.state().getAsJsonArray("posts").map { it.asJsonObject }.first { it["id"].asString == "post-4" }["report"]
        run.waitFor("the report at the stub") { report() != null }
        assertEquals("Not about sleep", report().asJsonObject["reason"].asString)
    }

    /** The dialog of a wall post's options: the one offered ([option]) picked. */
    private fun pickOption(run: AppStartRun, option: String) {
        run.waitFor("the post's options") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.childCount == 1 }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf(option), run.texts(list))
        list.performItemClick(list.getChildAt(0), 0, 0)
    }

    private fun firstEditText(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstEditText(v.getChildAt(it)) }
        else -> null
    }

    /** Home's card → Sleep well (old challenges) → Join → the team view with the wall of all teams and ben's post. */
    private fun openTeamWall(run: AppStartRun) {
        run.waitFor("a home card") { shown(run, "stickyAction") }
        while (!run.texts(run.view("sticky_container")).any { it.contains("Sleep well") }) {
            val title = (run.view("stickyTitle") as TextView).text.toString()
            run.view("stickyClose").performClick()
            run.waitFor("the next card") { shown(run, "stickyAction") && (run.view("stickyTitle") as TextView).text.toString() != title }
        }
        run.view("stickyAction").performClick()
        run.waitFor("challenge summary") { run.activity is ChallengeActivity && shown(run, "joinCompetitionButton") }
        run.view("joinCompetitionButton").performClick()
        run.waitFor("ben's post on the wall") { shown(run, "leaderboardsText") && run.texts().contains("Slept eight hours") }
    }

    private fun openBensPostOnTheTeamWall(run: AppStartRun) {
        openTeamWall(run)
        rowOf(run, "Slept eight hours").performClick()
        run.waitFor("the post") { run.activity is CommentViewActivity && run.texts().contains("Slept eight hours") }
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A new run from the launcher, signed in through the login screen; the home tab shows. */
    private fun signedIn(name: String, user: String = "ann", password: String = "secret-1"): AppStartRun {
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-social-$name")).also { run = it }
        run.startAsNewUser()
        run.signIn(user, password)
        return run
    }

    /** Avatar menu → Settings → Labs → the New Challenges switch on; then the app is started again from the launcher. */
    private fun switchOnNewChallenges(run: AppStartRun) {
        run.view("avatarView").performClick()
        run.waitFor("avatar menu") { ShadowPopupMenu.getLatestPopupMenu() != null }
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(run.id("menu_settings")))
        run.waitFor("settings") { find(run.activity.window.decorView, "Labs") != null }
        clickText(run, "Labs")
        run.waitFor("labs") { run.activity is LabsActivity && find(run.activity.window.decorView, "New Challenges") != null }
        rowOf(run, "New Challenges").findViewById<SwitchCompat>(run.id("toggle")).performClick()
        run.launch()
        run.waitFor("home tab") { run.activity is MainActivity && run.screenFragment() is NewHomeFragment }
    }

    /** With the new challenges on: the Challenges tab, challenge 1, joined, its Posts tab with ben's post. */
    private fun openPostsOfChallenge1(run: AppStartRun) {
        (run.activity as MainActivity).binding.bottomNavigationView.selectedItemId = run.id("menu_challenges")
        run.waitFor("challenge list") { run.texts().contains("Spring steps") }
        clickText(run, "Spring steps")
        run.waitFor("challenge 1") { run.screenFragment() is NewIndividualChallengeFragment && shown(run, "joinLabel") }
        run.view("joinLabel").performClick()
        run.waitFor("the join confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        run.waitFor("challenge 1 joined") { tabs(run.activity.window.decorView)?.isShown == true }
        tabs(run.activity.window.decorView)!!.getTabAt(1)!!.select()
        run.waitFor("ben's post") { run.texts().contains("First walk done!") }
    }

    /** The stub's answer to a GET for [user], signed in at the stub with the password. */
    private fun stubAs(run: AppStartRun, user: String, password: String, path: String): JsonObject {
        val signIn = JsonObject().apply {
            add("client", run.backend.state()["client"])
            addProperty("grant_type", "password")
            add("user", JsonObject().apply { addProperty("username", user); addProperty("password", password) })
        }
        val url = run.backend.url().trimEnd('/')
        val token = OkHttpClient().newCall(Request.Builder().url("$url/api/v1/oauth/token")
            .post(RequestBody.create(MediaType.parse("application/json"), signIn.toString())).build()).execute()
            .use { JsonParser.parseString(it.body()!!.string()).asJsonArray[0].asJsonObject["token"].asJsonObject["access_token"].asString }
        val request = Request.Builder().url("$url/$path").header("Authorization", "Bearer $token").build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    private fun postButton(run: AppStartRun): View {
        val toolbar = run.screenFragment()!!.requireView().findViewById<Toolbar>(run.id("toolbar"))!!
        return toolbar.menu.findItem(run.id("action_post")).actionView!!.findViewById(run.id("postButton"))
    }

    private fun imageDialog(run: AppStartRun): DialogFragment? =
        (run.activity as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .flatMap { it.childFragmentManager.fragments + it }.firstOrNull { it is ImageDetailsDialog } as DialogFragment?

    /** The picked picture, as loaded from the stub (red), not the placeholder. */
    private fun firstPhotoView(v: View): PhotoView? = when (v) {
        is PhotoView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstPhotoView(v.getChildAt(it)) }
        else -> null
    }

    private fun showsThePhoto(image: ImageView) =
        (image.drawable as? BitmapDrawable)?.bitmap?.let { Color.red(it.getPixel(it.width / 2, it.height / 2)) > 200 } == true
}
