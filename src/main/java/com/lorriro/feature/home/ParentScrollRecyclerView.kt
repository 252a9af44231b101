/*
 * Limits when a RecyclerView nested in a scrolling parent takes over a touch gesture. It records
 * where the active pointer started, and on moves it lets RecyclerView intercept only once the
 * travel passes touchSlop along an axis the layout manager can scroll and, for a single-axis list,
 * that axis dominates. Pointer down and up events move the tracked origin to the new active
 * pointer. setScrollingTouchSlop keeps touchSlop in step with the slop mode that RecyclerView
 * itself uses.
 */
package com.lorriro.feature.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ParentScrollRecyclerView : RecyclerView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Starts with the default slop; setScrollingTouchSlop replaces it if the paging slop is
        // chosen later.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    var initialX: Int = 0
    var initialY: Int = 0
    /**
     * -1 means no pointer is tracked yet; a move whose tracked pointer is not in the event returns
     * false without intercepting.
     */
    var activePointerId = -1
    var touchSlop = 0

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return false

        val action = e.actionMasked
        val actionIndex = e.actionIndex

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before rounding shifts every coordinate the same way; e.g. x 10.2
                // becomes round(10.7) = 11.
                initialX = Math.round(e.x + 0.5f)
                initialY = Math.round(e.y + 0.5f)
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)
                if (index < 0) {
                    return false
                }

                val x = Math.round(e.getX(index) + 0.5f)
                val y = Math.round(e.getY(index) + 0.5f)

                // Once RecyclerView is already dragging, the slop checks are skipped and
                // interception is left to it.
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    return super.onInterceptTouchEvent(e)
                }

                val canScrollHorizontally = layoutManager?.canScrollHorizontally() == true

                val dx = x - initialX
                val dy = y - initialY

                var startScroll = false

                // Only intercept once the move passes the touch slop along an axis this list can scroll.
                if (canScrollHorizontally && abs(dx) > touchSlop && (layoutManager?.canScrollVertically() == true || abs(
                        dx
                    ) > abs(dy))
                ) {
                    startScroll = true
                }

                // Example with slop 8 on a vertical-only list: dx 3 and dy 12 fail the horizontal
                // test but pass this one, since 12 > 8 and 12 > 3, so startScroll becomes true.
                if (layoutManager?.canScrollVertically() == true && abs(dy) > touchSlop && (layoutManager?.canScrollHorizontally() == true || abs(
                        dy
                    ) > abs(dx))
                ) {
                    startScroll = true
                }

                // Passing the slop is not enough: super must also decide to intercept, and
                // otherwise false leaves the gesture with the children.
                return if (startScroll && super.onInterceptTouchEvent(e)) true else false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = e.getPointerId(actionIndex)
                initialX = Math.round(e.getX(actionIndex) + 0.5f)
                initialY = Math.round(e.getY(actionIndex) + 0.5f)
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (e.getPointerId(actionIndex) == activePointerId) {
                    // When the tracked pointer lifts, the other of the first two pointers takes
                    // over; e.g. if index 0 lifts, index 1 becomes active and its position becomes
                    // the new origin.
                    val newIndex = if (actionIndex == 0) 1 else 0
                    activePointerId = e.getPointerId(newIndex)
                    initialX = Math.round(e.getX(newIndex) + 0.5f)
                    initialY = Math.round(e.getY(newIndex) + 0.5f)
                }
                return super.onInterceptTouchEvent(e)
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        when (slopConstant) {
            // Any other constant leaves touchSlop unchanged.
            TOUCH_SLOP_DEFAULT -> {
                touchSlop = vc.scaledTouchSlop
            }
            TOUCH_SLOP_PAGING -> {
                touchSlop = vc.scaledPagingTouchSlop
            }
        }
    }
}
