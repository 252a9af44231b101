/*
 * Lists found users in the same item_relation_user row as the relations lists, with both action
 * buttons hidden. A tap passes the user to onUserClick instead of opening a profile, and submit
 * replaces the whole list and redraws it.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.relations.Result
import com.lorriro.ui.views.user.AvatarView

/** Users found by a search; a tap reports the user. */
class SearchUsersAdapter(private val onUserClick: (Result) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds its own copy, filled only by submit.
     */
    private val users = mutableListOf<Result>()

    fun submit(found: List<Result>) {
        users.clear()
        users.addAll(found)
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_relation_user, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        // The avatar is loaded as in RelationsAdapterBase, from the large avatar URL with the
        // display name.
        holder.itemView.findViewById<AvatarView>(R.id.avatar).load(user.largeAvatarUrl, user.displayName, true)
        holder.itemView.findViewById<TextView>(R.id.userName).text = user.displayName
        // Both buttons are hidden on every bind, so a search row never offers an action.
        holder.itemView.findViewById<View>(R.id.primaryAction).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.secondaryAction).visibility = View.GONE
        // The tap is handed to the caller; nothing opens here.
        holder.itemView.setOnClickListener { onUserClick(user) }
    }
}
