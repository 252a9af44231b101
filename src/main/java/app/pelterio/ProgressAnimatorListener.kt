/*
 * Applies each frame of a ValueAnimator to one of five kinds of view. Each constructor stores its
 * target and sets animationKind, and onAnimationUpdate branches on that kind, so only the field
 * set by the chosen constructor is non-null. The animator's value type must match the kind: Float
 * for kinds 1 and 4, Int for kinds 2 and 3, and an Int property named "percentage" for kind 0. Any
 * other type fails the cast. Kinds 1 and 4 animate left padding, kinds 2 and 3 animate a height,
 * and kind 0 drives the main view's percent.
 */
package app.pelterio

import app.actionplan.progress.DapHabitAdapter.HabitRowHolder
import android.animation.ValueAnimator
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.lorriro.feature.home.pelterio.PelteRioMainView
import com.lorriro.ui.me.rewards.list.RewardListActivity
import com.lorriro.ui.views.widgets.habitbutton.HabitButtonView

internal class ProgressAnimatorListener : ValueAnimator.AnimatorUpdateListener {
    private var animationKind = 0
    private var pelteRioMainView: PelteRioMainView? = null
    private var rewardListActivity: RewardListActivity? = null
    private var cardView: CardView? = null
    private var habitButtonView: HabitButtonView? = null
    private var habitRowHolder: HabitRowHolder? = null

    constructor(kmmv: PelteRioMainView) {
        animationKind = 0
        pelteRioMainView = kmmv
    }

    constructor(habitRowHolder: HabitRowHolder) {
        animationKind = 1
        this.habitRowHolder = habitRowHolder
    }
    constructor(cardView: CardView) {
        animationKind = 2
        this.cardView = cardView
    }

    constructor(rewardListActivity: RewardListActivity) {
        animationKind = 3
        this.rewardListActivity = rewardListActivity
    }

    constructor(habitButtonView: HabitButtonView) {
        animationKind = 4
        this.habitButtonView = habitButtonView
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (animationKind) {
            1 -> {
                val value = (valueAnimator.animatedValue as Float).toInt()
                // The Float is truncated, so 12.7 becomes a left padding of 12; the other paddings
                // keep their current values.
                val cardView = habitRowHolder!!.holder.container
                cardView.setPadding(value, cardView.paddingTop, cardView.paddingRight, cardView.paddingBottom)
            }
            2 -> {
                val height = valueAnimator.animatedValue as Int
                val layoutParams = cardView!!.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = height
                // The params are assigned back so the view lays itself out again with the new
                // height.
                cardView!!.layoutParams = layoutParams
            }
            3 -> {
                val progress2 = valueAnimator.animatedValue as Int
                val rl = rewardListActivity!!.binding.rewardList
                val params = rl.getLayoutParams()
                params.height = progress2
                // These params are changed in place, so requestLayout is called to apply the new
                // height.
                rl.requestLayout()
            }
            4 -> {
                val value2 = (valueAnimator.animatedValue as Float).toInt()
                val cardView2 = habitButtonView!!.holder.button
                cardView2.setPadding(value2, cardView2.paddingTop, cardView2.paddingRight, cardView2.paddingBottom)
            }
            else -> {
                // The else branch serves kind 0 and reads the named "percentage" value, not the
                // animator's single value.
                pelteRioMainView!!.setAnimatedPercent(valueAnimator.getAnimatedValue("percentage") as Int)
                pelteRioMainView!!.invalidate()
                // With a target of 80, the frame that reaches 80 clears the animating flag; later
                // frames set the percent but never turn the flag back on.
                if (pelteRioMainView!!.getAnimatedPercent() >= pelteRioMainView!!.getProgressValue()) {
                    pelteRioMainView!!.animating = false
                }
            }
        }
    }
}
