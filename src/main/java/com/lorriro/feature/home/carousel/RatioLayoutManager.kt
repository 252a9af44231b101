package com.lorriro.feature.home.carousel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the carousel cards out in a row, each card a fixed share of the carousel's width so the
 * next card peeks in.
 */
class RatioLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        sized(super.generateDefaultLayoutParams())

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean =
        lp != null && lp.width == cardWidth()

    override fun generateLayoutParams(lp: android.view.ViewGroup.LayoutParams?): RecyclerView.LayoutParams =
        sized(super.generateLayoutParams(lp))

    private fun sized(lp: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        lp.width = cardWidth()
        return lp
    }

    private fun cardWidth(): Int = (width * CARD_RATIO).toInt()

    companion object {
        private const val CARD_RATIO = 0.8f
    }
}
