package app.ui.actions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.rest.model.ticwall.Post

/** The posts of one wall; isGlobal tells whether it is the wall of every team. */
class WallListAdapter(@JvmField val isGlobal: Boolean) : RecyclerView.Adapter<WallListAdapter.ViewHolder>() {

    @JvmField val items: MutableList<Post> = mutableListOf()
    @JvmField var itemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(post: Post)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = items[position]
        (holder.itemView as TextView).text = post.content
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(post) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
