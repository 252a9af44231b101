/*
 * Shows a habit button's progress bar and locks its interaction while a view animation plays, then
 * hides the bar when the animation ends. Repeats are ignored.
 */
package habit

import android.view.animation.Animation
import com.lorriro.ui.views.widgets.habitbutton.HabitButtonView
import views.ViewVisibility

internal class HabitAnimationListener(private val view: HabitButtonView) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        view.disableInteraction()
        ViewVisibility.show(view.binding.habitProgressBar)
    }

    override fun onAnimationEnd(animation: Animation) {
        ViewVisibility.hide(view.binding.habitProgressBar)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
