package start

import app.progress2.WidgetListFragment
import com.cigna.bodyandmind.R
import com.lorriro.feature.challenge.list.OldChallengeListFragment
import com.lorriro.feature.home.NewHomeFragment
import com.lorriro.feature.main.MainActivity
import com.lorriro.ui.discover.DiscoverFragment
import com.lorriro.ui.plans.PlansMainFragment
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** ann signs in; MainActivity shows her home tab, and each bottom-navigation item opens its tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainTabsTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    @Test
    fun homeShowsAnnsDataAndEachTabOpens() {
        // Screens go beside the build's test classes (target*/screens-test/tabs).
        val buildDir = File(javaClass.getResource("/robolectric.properties")!!.toURI()).parentFile.parentFile
        val run = AppStartRun(File(buildDir, "screens-test/tabs")).also { run = it }
        // From the launcher, as a user: the intro, then "Log in" with ann's name and password.
        run.startAsNewUser()
        run.signIn("ann", "secret-1")
        val main = run.activity as MainActivity
        // The greeting names her (first name from the stub's profile); the sticky card is hers from the stub's timeline.
        run.waitFor("ann's home") {
            run.screenFragment() is NewHomeFragment && toolbarTitles(main.window.decorView).any { it.contains("Ann") } &&
                run.texts().contains("Finish your profile")
        }

        // The challenges tab starts at the old list: the stub's config leaves challenges.newVersion off.
        val tabs = listOf(
            R.id.menu_plans to PlansMainFragment::class.java,
            R.id.menu_challenges to OldChallengeListFragment::class.java,
            R.id.menu_progress to WidgetListFragment::class.java,
            R.id.menu_discover to DiscoverFragment::class.java,
            R.id.menu_timeline to NewHomeFragment::class.java,
        )
        for ((item, screen) in tabs) {
            main.binding.bottomNavigationView.selectedItemId = item
            run.waitFor(screen.simpleName) { screen.isInstance(run.screenFragment()) && run.screenFragment()!!.view != null }
            assertTrue(run.shown.toString(), run.activity === main)
        }
    }

    private fun toolbarTitles(v: View): List<String> = when (v) {
        is Toolbar -> listOf(v.title?.toString() ?: "")
        is ViewGroup -> (0 until v.childCount).flatMap { toolbarTitles(v.getChildAt(it)) }
        else -> emptyList()
    }
}
