package com.lorriro.feature.challenge.detail.teamwall

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.inject.AppComponentImpl
import app.ui.actions.WallListAdapter
import com.lorriro.LorriroApp
import com.lorriro.rest.model.ticwall.Post
import com.lorriro.ui.ticwall.activities.CommentViewActivity

/** One wall page: a refreshable list of posts; a pull loads them again. */
class WallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeRefreshLayout(context, attrs) {

    class Binding(@JvmField val recyclerView: RecyclerView)

    @JvmField val binding = Binding(RecyclerView(context))
    @JvmField var isGlobal: Boolean = false
    @JvmField var wallListAdapter: WallListAdapter? = null
    /** A tap on a post opens it with its comments. */
    @JvmField var onItemClickListener: WallListAdapter.OnItemClickListener? =
        WallListAdapter.OnItemClickListener { context.startActivity(CommentViewActivity.createIntent(context, it)) }
    @JvmField var presenter: WallPostsPresenter? =
        WallPostsPresenter((LorriroApp.instance.appComponent as AppComponentImpl).responseProvider.get())

    init {
        addView(binding.recyclerView)
        setOnRefreshListener { presenter?.load(null) }
    }

    /** Shows the loaded posts: a first page replaces the list, a later page is added to it. */
    fun showPosts(posts: List<Post>, firstPage: Boolean) {
        isRefreshing = false
        wallListAdapter?.apply {
            if (firstPage) items.clear()
            items.addAll(posts)
            notifyDataSetChanged()
        }
    }
}
