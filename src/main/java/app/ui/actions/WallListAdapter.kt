package app.ui.actions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.feature.challenge.detail.teamwall.UserPostView
import com.lorriro.rest.model.ticwall.Post

/** The posts of one wall; isGlobal tells whether it is the wall of every team. A tap on a post opens it. */
class WallListAdapter(@JvmField val isGlobal: Boolean) : RecyclerView.Adapter<WallListAdapter.ViewHolder>() {

    @JvmField val items: MutableList<Post> = mutableListOf()
    @JvmField var itemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(post: Post)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(UserPostView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = items[position]
        (holder.itemView as UserPostView).setPost(post)
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(post) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: UserPostView) : RecyclerView.ViewHolder(view)
}
