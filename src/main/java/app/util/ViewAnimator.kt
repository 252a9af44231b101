/*
 * Fades a view's alpha towards fully shown or fully hidden over the given milliseconds, then sets
 * its visibility when the animation ends.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Fades a view in or out; it ends VISIBLE or GONE.
 */
object ViewAnimator {
    @JvmStatic
    fun animateVisibility(view: View?, show: Boolean, duration: Int) {
        if (view == null) return
        // Made visible first so that a fade-in starting from GONE can be seen.
        view.visibility = View.VISIBLE
        view.animate().setDuration(duration.toLong()).alpha(if (show) 1f else 0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = if (show) View.VISIBLE else View.GONE
                }
            })
    }
}
