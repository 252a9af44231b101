/*
 * Draws a divider drawable under RecyclerView rows, and reserves layout space for it only below
 * factor rows.
 */
package app.health.risk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * This is null if the drawable can't be resolved, and then both callbacks return without
     * changing anything.
     */
    val divider = ContextCompat.getDrawable(
        context,
        R.drawable.simple_divider
    )

    /**
     * Factor rows get bottom space equal to the divider's intrinsic height. Header,
     * extra-information and any other rows get none.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = this.divider ?: return

        val viewHolder = parent.getChildViewHolder(view)

        if (viewHolder is FactorViewHolder) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            outRect.set(0, 0, 0, 0)
        }
    }

    /**
     * Draws under every visible child, spanning the parent's width inside its horizontal padding.
     * A child whose bottom is 200 with a bottomMargin of 8 and a 2 px divider gets bounds from 208
     * to 210.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = this.divider ?: return

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
