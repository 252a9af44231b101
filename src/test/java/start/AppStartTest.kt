package start

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** The app starts from its launcher; a new user gets the intro and the eligibility check; ann signs in and lands on home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    @Test
    fun newUserSeesTheIntroThenTheEligibilityCheck() {
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-new")).also { run = it }

        run.startAsNewUser()

        assertEquals("EntryPointActivity-SplashFragment", run.shown.first())
        assertTrue(run.shown.toString(), run.shown.indexOf("EntryPointActivity-MimedorFragment") <
                run.shown.indexOf("EntryPointActivity-EligibilityCheckFragment"))
    }

    @Test
    fun userOfTheStubSignsInAndLandsOnHomeWithTheirData() {
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-ann")).also { run = it }
        run.startAsNewUser()

        run.signIn("ann", "secret-1")

        assertEquals("MainActivity-NewHomeFragment", run.shown.last())
        // The greeting carries the first name of ann's profile on the stub.
        assertTrue(run.texts().toString(), run.texts().any { it.contains("Ann") })
    }
}
