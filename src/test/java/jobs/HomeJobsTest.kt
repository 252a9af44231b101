package jobs

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.inject.AppComponentImpl
import backend.StubBackend
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorriro.feature.home.NewHomeFragment
import com.lorriro.feature.home.pelterio.PelteRioMainView
import com.lorriro.feature.home.pelterio.changetarget.ChangeTargetFragment
import com.lorriro.feature.home.pelterio.details.PelteRioDetailsFragment
import com.lorriro.feature.home.pelterio.history.PelteRioHistoryFragment
import com.lorriro.feature.home.timeline.FullTimelineFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.ui.assessments.AssessmentsActivity
import com.lorriro.ui.assessments.results.HealthRiskResultsFragment
import com.lorriro.ui.lanmetix.ActionPlanActivity
import com.lorriro.ui.me.rewards.detail.RewardDetailActivity
import com.lorriro.ui.me.rewards.list.RewardListActivity
import handlers.HomeAdapter
import handlers.HomeItem
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import start.AppStartRun
import java.io.File

/** The home tab's jobs, as ann: signed in through the screens, then taps on the home cards; the stub's state is checked. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeJobsTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    /** ann from the launcher through the intro, eligibility check and login to her home tab. */
    private fun home(name: String): AppStartRun {
        val buildDir = File(javaClass.getResource("/robolectric.properties")!!.toURI()).parentFile.parentFile
        val run = AppStartRun(File(buildDir, "screens-test/home-$name")).also { run = it }
        run.startAsNewUser()
        run.signIn("ann@example.com", "ann", "secret-1")
        return run
    }

    /** The stub's answer to a GET, with the token the app holds. */
    private fun stub(run: AppStartRun, path: String): JsonObject {
        val token = (run.app.appComponent as AppComponentImpl).userAuth().accessToken!!.accessToken
        val request = Request.Builder().url(run.backend.url() + path).header("Authorization", "Bearer $token").build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** A part of the stub's state that no endpoint reads back. */
    private fun stubState(run: AppStartRun, key: String) = run.backend.state().get(key)

    private fun find(v: View, match: (View) -> Boolean): View? = when {
        match(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }

    private fun withText(run: AppStartRun, text: String, root: View = run.activity.window.decorView): View =
        find(root) { it.isShown && it is TextView && it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" on ${run.screenName()}: ${run.texts()}")

    /** Scrolls the home list to [item]'s row and waits until its view [id] is on screen. */
    private fun homeCard(run: AppStartRun, item: HomeItem, id: String): View {
        val list = run.view("homeView") as RecyclerView
        list.scrollToPosition((list.adapter as HomeAdapter).items.indexOf(item))
        run.waitFor("the home card's $id") { find(list) { it.id == run.id(id) && it.isShown } != null }
        return find(list) { it.id == run.id(id) && it.isShown }!!
    }

    private fun tapMenuItem(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()!!
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title.toString() == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    }

    /** The address of the page the app opened last (a browser tab), without the query the app adds. */
    private fun openedUrl(run: AppStartRun): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(run.app).nextStartedActivity?.dataString?.substringBefore('?')
    }

    /** The carousel holds the stub's first timeline cards up to the served post count (3): articles and a challenge, each drawn as such. */
    @Test
    fun carouselShowsTheTimelineCards() {
        val run = home("carousel")
        val carousel = homeCard(run, HomeItem.TrailingTimelineCard, "carouselView") as RecyclerView
        val cards = stub(run, "api/v1/timeline").getAsJsonArray("results").take(3).map { it.asJsonObject.get("category").asString }
        assertEquals(listOf("channel", "challenge_round_end", "channel"), cards)
        run.waitFor("the carousel's cards") { carousel.adapter!!.itemCount == cards.size }
        for (i in cards.indices) {
            carousel.scrollToPosition(i)
            run.waitFor("card $i") { carousel.findViewHolderForAdapterPosition(i)?.itemView?.isShown == true }
            val texts = run.texts(carousel.findViewHolderForAdapterPosition(i)!!.itemView)
            assertTrue(texts.toString(), texts.isNotEmpty() && "Unimplemented yet" !in texts)
        }
    }

    /** The expanded header's greeting, "Hi Ann", starts clear of the avatar beside it. */
    @Test
    fun greetingClearOfTheAvatar() {
        val run = home("greeting")
        val header = run.view("collapsing_toolbar_layout") as CollapsingToolbarLayout
        run.waitFor("the greeting") { header.title == "Hi Ann" }
        assertTrue(header.paddingLeft + header.expandedTitleMarginStart >= run.view("avatarView").right)
    }

    /** "See all" opens the full timeline: page 2 joins, a quiz answer reaches the stub, an article opens. */
    @Test
    fun fullTimelineQuizArticleAndSecondPage() {
        val run = home("timeline")
        homeCard(run, HomeItem.TrailingTimelineCard, "headlineAction").performClick()
        run.waitFor("the full timeline") { run.screenFragment() is FullTimelineFragment }
        val list = run.view("timelineCardsView") as RecyclerView
        // The stub pages five cards at a time; the sixth comes with page 2 as the list scrolls down.
        run.waitFor("both pages") {
            list.adapter!!.itemCount.also { if (it > 0) list.scrollToPosition(it - 1) } == 6
        }
        list.scrollToPosition(0)
        run.waitFor("the article card") { run.texts().contains("Why steps matter") }
        (find(list) { it.isShown && it is TextView && it.text.toString() == "Why steps matter" }!!.parent as View).let { card ->
            var v: View = card
            while (v.parent !== list) v = v.parent as View
            v.performClick()
        }
        assertEquals(run.backend.url() + "articles/art-1", openedUrl(run))

        list.scrollToPosition(3)
        run.waitFor("the quiz card") { run.texts().contains("How many hours of sleep do adults need?") }
        withText(run, "7 to 9").performClick()
        run.waitFor("the quiz answer") { ShadowDialog.getLatestDialog()?.let { run.texts(it.window!!.decorView) }?.contains("Most adults need 7 to 9 hours.") == true }
        run.waitFor("the answer at the stub") { stubState(run, "quiz_answers").asJsonArray.size() == 1 }
        assertEquals("c-2", stubState(run, "quiz_answers").asJsonArray[0].asJsonObject.get("choice_id").asString)
    }

    /** Back on home from the weekly details, the sticky and weekly cards are there again and read the stub. */
    @Test
    fun homeCardsStayAfterGoingBack() {
        val run = home("back")
        homeCard(run, HomeItem.MainCard, "weeklyProgress").performClick()
        run.waitFor("the weekly details") { run.screenFragment() is PelteRioDetailsFragment }
        run.activity.onBackPressed()
        run.waitFor("home again") { run.screenFragment() is NewHomeFragment }
        homeCard(run, HomeItem.LeadingTimelineCard, "sticky_container")
        run.waitFor("the sticky card") { run.texts().contains("Finish your profile") }
        homeCard(run, HomeItem.MainCard, "subtitle")
        run.waitFor("the weekly card") { run.texts().any { it.contains("Your goal: 150 active minutes") } }
    }

    /** ann turns her phone on home: the main screen is made again, and the one it replaces listens no more for a change of language. */
    @Test
    fun turningThePhoneOnHomeReleasesTheOldLanguageListener() {
        val run = home("turn")
        val upright = run.activity as MainActivity
        val uprightListener = MainActivity::class.java.getDeclaredField("localeReceiver").apply { isAccessible = true }.get(upright)!!
        RuntimeEnvironment.setQualifiers("+land")
        upright.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        run.activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is MainActivity }
        run.waitFor("the turned home") { run.activity !== upright && run.screenFragment() is NewHomeFragment }
        assertTrue(shadowOf(run.app).registeredReceivers.none { it.broadcastReceiver === uprightListener })
    }

    /** The weekly card's bar reads the minutes of the stub's days (30 + 45) of the 150 goal. */
    @Test
    fun weeklyCardBarReadsTheWeeksMinutes() {
        val run = home("weekly-bar")
        val bar = homeCard(run, HomeItem.MainCard, "weeklyProgress") as PelteRioMainView
        val days = stubState(run, "weekly_target").asJsonObject.getAsJsonArray("days").sumOf { it.asJsonObject.get("minutes").asInt }
        assertEquals(75, days)
        run.waitFor("the week's minutes on the bar") { bar.progressValue == days && bar.progressMax == 150 && bar.percentage == 50 }
    }

    /** The details' "See all weeks" opens the history: one row a week, with its dates and minutes. */
    @Test
    fun weeklyHistoryRowsShowTheirWeeks() {
        val run = home("history")
        homeCard(run, HomeItem.MainCard, "weeklyProgress").performClick()
        run.waitFor("the weekly details") { run.screenFragment() is PelteRioDetailsFragment && run.texts().contains("This week") }
        (run.view("pelteRioView") as RecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        run.waitFor("the details' actions") { run.texts().contains("See all weeks") }
        withText(run, "See all weeks").performClick()
        run.waitFor("the history") { run.screenFragment() is PelteRioHistoryFragment }
        run.waitFor("the weeks") {
            run.texts().containsAll(listOf("2026-11-30 – 2026-12-06", "160 of 150 active minutes", "120 of 150 active minutes"))
        }
    }

    /** The weekly details: "This week" has the served current week under it; a tap on a past week's card shows its activities. */
    @Test
    fun weeklyDetailsWeekCardShowsItsActivities() {
        val run = home("week-activities")
        homeCard(run, HomeItem.MainCard, "weeklyProgress").performClick()
        run.waitFor("the weekly details") { run.screenFragment() is PelteRioDetailsFragment && run.texts().contains("This week") }
        val today = java.time.LocalDate.now().toString()
        val week = stub(run, "api/v1/weekly-target/history").getAsJsonArray("weekly_history").map { it.asJsonObject }
            .single { it.get("week_start_day").asString <= today && today <= it.get("week_end_day").asString }
        val texts = run.texts()
        assertEquals(week.get("week_start_day").asString + " – " + week.get("week_end_day").asString, texts[texts.indexOf("This week") + 1])
        val list = run.view("pelteRioView") as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.waitFor("the first week's card") { runCatching { withText(run, "2026-11-30 – 2026-12-06") }.isSuccess }
        assertTrue(!run.texts().contains("Walking: 90 minutes"))
        (withText(run, "2026-11-30 – 2026-12-06").parent.parent as View).performClick()
        run.waitFor("the week's activities") { run.texts().containsAll(listOf("Walking: 90 minutes", "Cycling: 70 minutes")) }
    }

    /** The card menu's "Change target": 0 is refused (the stub keeps 150); 180 is saved and shown on the card. */
    @Test
    fun changeTheWeeklyTarget() {
        val run = home("target")
        homeCard(run, HomeItem.MainCard, "moreBtn").performClick()
        tapMenuItem("Change target")
        run.waitFor("the change-target screen") { run.screenFragment() is ChangeTargetFragment }
        assertEquals("150", (run.view("targetValueText") as TextView).text.toString())

        run.type("targetValueText", "0")
        run.view("saveButton").performClick()
        run.waitFor("the refusal") { run.view("progressBar").visibility != View.VISIBLE }
        assertEquals("150", stub(run, "api/v1/weekly-target").get("weekly_goal").asString)
        assertTrue(run.screenFragment() is ChangeTargetFragment)

        run.type("targetValueText", "180")
        run.view("saveButton").performClick()
        run.waitFor("home after the change") { run.screenFragment() is NewHomeFragment }
        assertEquals("180", stub(run, "api/v1/weekly-target").get("weekly_goal").asString)
        homeCard(run, HomeItem.MainCard, "subtitle")
        run.waitFor("the new target on the card") { run.texts().any { it.contains("Your goal: 180 active minutes") } }
    }

    /** The weekly details' menu "Change target" opens with the current 150; 170 is saved at the stub. */
    @Test
    fun changeTheWeeklyTargetFromTheDetails() {
        val run = home("details-target")
        homeCard(run, HomeItem.MainCard, "weeklyProgress").performClick()
        run.waitFor("the details' menu") { run.screenFragment() is PelteRioDetailsFragment && runCatching { run.view("optionsButton").isShown }.getOrDefault(false) }
        run.view("optionsButton").performClick()
        tapMenuItem("Change target")
        run.waitFor("the change-target screen") { run.screenFragment() is ChangeTargetFragment }
        assertEquals("150", (run.view("targetValueText") as TextView).text.toString())
        run.type("targetValueText", "170")
        run.view("saveButton").performClick()
        run.waitFor("the details after the change") { run.screenFragment() is PelteRioDetailsFragment }
        assertEquals("170", stub(run, "api/v1/weekly-target").get("weekly_goal").asString)
    }

    /** The card menu's FAQs and the rewards FAQ open the organisation's pages; a tapped day shows its minutes. */
    @Test
    fun weeklyAndRewardsFaqsAndTheDayPopup() {
        val run = home("faqs")
        homeCard(run, HomeItem.MainCard, "moreBtn").performClick()
        tapMenuItem("FAQs")
        assertEquals(run.backend.url() + "weekly-target/faq", openedUrl(run))

        homeCard(run, HomeItem.MainCard, "d2").performClick()
        run.waitFor("the day's popup") {
            shadowOf(run.app).latestPopupWindow?.let { run.texts(it.contentView) }?.contains("45 active minutes") == true
        }
        shadowOf(run.app).latestPopupWindow!!.dismiss()

        homeCard(run, HomeItem.OptionalCard, "rewardsFaq").performClick()
        assertEquals(run.backend.url() + "rewards/faq", openedUrl(run))
    }

    /** The rewards card's button opens the rewards list: ann's points from the stub, and the rewards on offer. */
    @Test
    fun rewardsListFromTheHomeCard() {
        val run = home("rewards")
        homeCard(run, HomeItem.OptionalCard, "viewRewardsButton").performClick()
        run.waitFor("ann's points") { run.activity is RewardListActivity && (run.view("rewardPoints") as TextView).text.toString() == "120" }
        run.waitFor("the rewards on offer") { run.texts().any { it.contains("Water bottle") } }
    }

    /** From the rewards list, [title]'s detail: "Redeem", then "Claim now" in the question. */
    private fun claimReward(name: String, title: String): AppStartRun {
        val run = home(name)
        homeCard(run, HomeItem.OptionalCard, "viewRewardsButton").performClick()
        run.waitFor(title) { run.activity is RewardListActivity && run.texts().contains(title) }
        (withText(run, title).parent as View).performClick()
        run.waitFor("$title's detail") { run.activity is RewardDetailActivity && run.texts().contains(title) }
        run.view("redeemButton").performClick()
        run.waitFor("the claim question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return run
    }

    /** Water bottle (100 of ann's 120 points) redeemed: the stub takes the points and records it; the list shows 20 left. */
    @Test
    fun redeemARewardFromItsDetail() {
        val run = claimReward("redeem", "Water bottle")
        run.waitFor("the points left") { run.activity is RewardListActivity && (run.view("rewardPoints") as TextView).text.toString() == "20" }
        assertEquals(20, stub(run, "api/v1/rewards/points").get("points").asInt)
        assertEquals("Water bottle", stubState(run, "rewards").asJsonObject.getAsJsonArray("redeemed")[0].asJsonObject.get("title").asString)
    }

    /** The gym day pass costs 300: the stub refuses and the detail shows its message; ann keeps her 120 points. */
    @Test
    fun notEnoughPointsForAReward() {
        val run = claimReward("not-enough", "Gym day pass")
        run.waitFor("the refusal") { ShadowDialog.getLatestDialog()?.let { it.isShowing && run.texts(it.window!!.decorView).contains("Not enough points for Gym day pass") } == true }
        assertTrue(run.activity is RewardDetailActivity && run.view("redeemButton").isEnabled)
        assertEquals(120, stub(run, "api/v1/rewards/points").get("points").asInt)
        assertEquals(0, stubState(run, "rewards").asJsonObject.getAsJsonArray("redeemed").size())
    }

    /** The sticky cards in turn: the link card opens its page's absolute URL; dismissed cards go at the stub; the plan card opens the plan. */
    @Test
    fun stickyLinkAndActionPlanCards() {
        val run = home("sticky")
        homeCard(run, HomeItem.LeadingTimelineCard, "sticky_container")
        run.waitFor("the link card") { run.texts().contains("Find out how") }
        withText(run, "Find out how").performClick()
        assertEquals(run.backend.url() + "support/help", openedUrl(run))

        dismissStickyCards(run, "Finish your profile", "Join a challenge")
        assertEquals(4, stub(run, "api/v1/timeline/sticky").getAsJsonArray("results").size())
        withText(run, "Open the plan").performClick()
        run.waitFor("the action plan") { run.activity is ActionPlanActivity && run.texts().contains("Take the stairs") }
    }

    private fun dismissStickyCards(run: AppStartRun, vararg titles: String) {
        for (title in titles) {
            run.waitFor(title) { run.texts().contains(title) }
            run.view("stickyClose").performClick()
            run.waitFor("$title dismissed") { !run.texts().contains(title) }
        }
        run.waitFor("the next card") { run.view("sticky_container").isShown }
    }

    /** The stress check from its sticky card: "Medium", then next submits; the stub holds the answer and the results screen its score. */
    @Test
    fun answerAndSubmitAnAssessment() {
        val run = home("assessment")
        homeCard(run, HomeItem.LeadingTimelineCard, "sticky_container")
        dismissStickyCards(run, "Finish your profile", "Join a challenge", "Your action plan")
        withText(run, "Start the check").performClick()
        run.waitFor("the question") { run.activity is AssessmentsActivity && run.texts().contains("How stressed are you?") }
        withText(run, "Medium").performClick()
        // The strip's right arrow: next, which on the last question submits.
        (run.view("arrows") as ViewGroup).let { it.getChildAt(it.childCount - 1) }.performClick()
        run.waitFor("the results") { run.screenFragment() is HealthRiskResultsFragment && run.texts().contains("How stressed are you?") }
        assertTrue(run.texts().toString(), run.texts().contains("medium"))
        val assessment = stub(run, "api/v1/assessments/assess-1")
        assertTrue(assessment.get("submitted").asBoolean)
        assertEquals("medium", assessment.getAsJsonObject("answers").getAsJsonArray("q-1")[0].asString)
    }

    /** The results card opens the results of an assessment already submitted, scored by the stub. */
    @Test
    fun assessmentResultsCard() {
        val run = home("results")
        homeCard(run, HomeItem.LeadingTimelineCard, "sticky_container")
        dismissStickyCards(run, "Finish your profile", "Join a challenge", "Your action plan", "Take the stress check")
        withText(run, "See the results").performClick()
        run.waitFor("the results") { run.screenFragment() is HealthRiskResultsFragment && run.texts().containsAll(listOf("How well do you sleep?", "badly")) }
    }

    /** A tap on the "keep-moving" link (Android starts the app's link activity): home scrolls to the weekly card, once. */
    @Test
    fun keepMovingLinkScrollsToTheWeeklyCard() {
        val run = home("link")
        run.openLink("lorriro://app/keep-moving")
        // The screen draws its frames (the home cards move into place); the link is acted on once they have.
        run.waitFor("home from the link") {
            run.activity is MainActivity && run.screenFragment() is NewHomeFragment && run.activity.intent.data == null
        }
        // The app bar folds away and the list moves to the weekly card.
        val list = run.view("homeView") as RecyclerView
        val weekly = (list.adapter as HomeAdapter).items.indexOf(HomeItem.MainCard)
        run.waitFor("the weekly card in view") {
            run.view("app_bar_layout").top < 0 && list.findViewHolderForAdapterPosition(weekly)?.itemView?.isShown == true
        }
        assertNull(run.activity.intent.data)
    }
}
