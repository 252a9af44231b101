/*
 * Reserves room for a divider below each row and draws it there: getItemOffsets makes the gap and
 * onDraw paints into it, both skipping the adapter's last position. It assumes a vertical list and
 * spans the divider across the list's width between its paddings.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider below every row of a vertical list except the last.
 */
class DividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    /** Uses the theme's list divider. */
    constructor(context: Context) : this(
        context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
            // Throws if the theme has no listDivider drawable; recycle then releases the typed
            // array.
            val drawable = getDrawable(0)!!
            recycle()
            drawable
        }
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items last is 4, so rows 0 to 3 get a bottom offset of the divider's height and
        // row 4 gets 0.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position == last) 0 else divider.intrinsicHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == last) continue
            // Starts below the child's bottom margin, inside the space that getItemOffsets added.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
