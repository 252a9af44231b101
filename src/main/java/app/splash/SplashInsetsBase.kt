package app.splash

import android.app.Activity
import android.view.View
import androidx.core.splashscreen.SplashScreenViewProvider

/**
 * Places the splash screen view of [activity] against the window insets.
 */
abstract class SplashInsetsBase(val activity: Activity) {

    abstract fun adjustForInsets(view: View, splashScreenViewProvider: SplashScreenViewProvider)
}
