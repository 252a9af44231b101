/*
 * Builds a horizontal row of two image buttons, previous on the left and next on the right, pushed
 * apart by a weighted Space. Clicks on each arrow go to PrevArrowClickListener or
 * NextArrowClickListener, and each is given this strip. The public arrowListener,
 * onArrowClickListener and viewPager fields are not read by the strip's own code. setLeftEnabled
 * and setRightEnabled turn each arrow on or off on its own.
 */
package com.lorriro.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Space
import androidx.viewpager2.widget.ViewPager2
import app.ui.arrows.NextArrowClickListener
import app.ui.arrows.PrevArrowClickListener

/**
 * A strip with a previous and a next arrow that step the pager it is bound to.
 */
class ArrowsPagerStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ArrowClickListener {
        fun onNextClick()
        fun onPreviousClick()
    }

    /**
     * Adds nothing to ArrowClickListener.
     */
    interface NavigationListener : ArrowClickListener

    interface OnArrowClickListener {
        fun onPreviousClicked()
        fun onNextClicked()
    }

    @JvmField
    var arrowListener: ArrowClickListener? = null

    /** Told of each arrow click as well. */
    @JvmField
    var onArrowClickListener: OnArrowClickListener? = null

    @JvmField
    var viewPager: ViewPager2? = null

    private val leftArrow = ImageButton(context)
    private val rightArrow = ImageButton(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        leftArrow.setImageResource(android.R.drawable.ic_media_previous)
        rightArrow.setImageResource(android.R.drawable.ic_media_next)
        leftArrow.setOnClickListener(PrevArrowClickListener(this))
        rightArrow.setOnClickListener(NextArrowClickListener(this))
        addView(leftArrow)
        // Zero width with weight 1 lets the Space take all spare width, which keeps the arrows at
        // the two ends.
        addView(Space(context), LayoutParams(0, 0, 1f))
        addView(rightArrow)
    }

    fun setLeftEnabled(enabled: Boolean) {
        leftArrow.isEnabled = enabled
        // A disabled arrow keeps its place but is drawn at 30% opacity, so the row's layout does
        // not shift.
        leftArrow.alpha = if (enabled) 1f else 0.3f
    }

    fun setRightEnabled(enabled: Boolean) {
        rightArrow.isEnabled = enabled
        rightArrow.alpha = if (enabled) 1f else 0.3f
    }
}
