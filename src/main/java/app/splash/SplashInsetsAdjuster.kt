/*
 * Overrides the SplashInsetsBase hook to move the splash view up or down according to the root
 * window's system insets.
 */
package app.splash

import android.app.Activity
import android.view.View
import androidx.core.splashscreen.SplashScreenViewProvider

class SplashInsetsAdjuster(activity: Activity) : SplashInsetsBase(activity) {
    override fun adjustForInsets(view: View, splashScreenViewProvider: SplashScreenViewProvider) {
        val insets = view.rootWindowInsets
        val insetDiff = insets.systemWindowInsetTop - insets.systemWindowInsetBottom
        // Shift by half the difference between the top and bottom insets
        val total = splashScreenViewProvider.view
        // A top inset of 80 and a bottom inset of 40 give a diff of 40 and a translationY of -20,
        // moving the view up; equal insets leave it in place.
        total.translationY = -insetDiff.toFloat() / 2
    }
}
