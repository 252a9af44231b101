package commentlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The post row of a comments list: its options click passes the post, with this row's position,
 * to the screen ([callback]) as the current user ([currentUser]) may act on it.
 */
class PostActions(view: View, val callback: Any, val currentUser: String?) : RecyclerView.ViewHolder(view)
