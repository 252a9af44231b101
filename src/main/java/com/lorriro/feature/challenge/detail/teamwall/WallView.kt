package com.lorriro.feature.challenge.detail.teamwall

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.actions.WallListAdapter

/** One wall page: a refreshable list of posts. */
class WallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeRefreshLayout(context, attrs) {

    class Binding(@JvmField val recyclerView: RecyclerView)

    @JvmField val binding = Binding(RecyclerView(context))
    @JvmField var isGlobal: Boolean = false
    @JvmField var wallListAdapter: WallListAdapter? = null
    @JvmField var onItemClickListener: WallListAdapter.OnItemClickListener? = null

    init {
        addView(binding.recyclerView)
    }
}
