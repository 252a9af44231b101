/*
 * Animator counterpart for a habit button. At the start it prepares the animation, locks
 * interaction and shows the progress bar. At the end it hides the bar and re-enables the habit
 * layout.
 */
package habit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lorriro.ui.views.widgets.habitbutton.HabitButtonView
import views.ViewVisibility

internal class HabitAnimatorListener(private val view: HabitButtonView) : AnimatorListenerAdapter() {


    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        super.onAnimationStart(animation, isReverse)
        view.prepareAnimation()
        view.disableInteraction()
        ViewVisibility.show(view.binding.habitProgressBar)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        ViewVisibility.hide(view.binding.habitProgressBar)
        view.binding.habitLayout.isEnabled = true
    }
}
