/*
 * Shows a wall's posts as a recycler list, each row drawn by a UserPostView that is built in code.
 * Binding a row sets up two taps. Tapping the row reports the post to itemClickListener. Tapping
 * the heart sends a like or unlike request on an IO thread, then on the main thread flips the
 * post's liked flag, adjusts its count and redraws that row. The adapter itself never adds to
 * items.
 */
package app.ui.actions

import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponentImpl
import com.lorriro.LorriroApp
import com.lorriro.feature.challenge.detail.teamwall.UserPostView
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.ticwall.Post
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The posts of one wall; isGlobal tells whether it is the wall of every team. A tap on a post opens
 * it; a tap on its heart likes or unlikes it, as the post screen's heart does.
 */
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
        (holder.itemView as UserPostView).likeButton.setOnClickListener { heart ->
            val service = (LorriroApp.instance.appComponent as AppComponentImpl).responseProvider.get()
            (if (post.liked) service.unlikePost(post.id) else service.likePost(post.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The count is adjusted from the old liked flag before the flag is flipped, so
                    // a liked post with 5 likes becomes an unliked post with 4.
                    post.likesCount += if (post.liked) -1 else 1
                    post.liked = !post.liked
                    // Looks up the post's current row instead of reusing the bound position,
                    // because rows may have moved while the request ran.
                    notifyItemChanged(items.indexOf(post))
                }, { if (it is ResponseException) Toast.makeText(heart.context, it.message, Toast.LENGTH_LONG).show() })
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: UserPostView) : RecyclerView.ViewHolder(view)
}
