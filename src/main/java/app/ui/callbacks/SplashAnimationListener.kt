/*
 * Removes the splash screen view through its provider only when the animation ends; start and
 * repeat events are ignored.
 */
package app.ui.callbacks

import android.view.animation.Animation
import androidx.core.splashscreen.SplashScreenViewProvider

class SplashAnimationListener(private val viewProvider: SplashScreenViewProvider) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        // unused
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // unused
    }

    override fun onAnimationEnd(animation: Animation?) {
        viewProvider.remove()
    }
}
