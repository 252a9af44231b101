package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The start command: `mvn -o -q test -Dtest=AppStart -Dstart.user=new|ann`. Runs the app from its
 * launcher against the stub backend, as a new user (up to the eligibility check) or as a user of the
 * stub's data signed in through the app's login screen (up to the home tab), and saves a PNG of
 * each screen under target/screens/<user>/ (or -Dstart.screens=DIR).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStart {

    @Test
    fun run() {
        val user = System.getProperty("start.user", "new")
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), user))
        try {
            run.startAsNewUser()
            if (user != "new") run.signIn(user, System.getProperty("start.password", "secret-1"))
            println("screens shown: ${run.shown}")
        } finally {
            run.stop()
        }
    }
}
