/*
 * Lists a paged set of users as rows, each with an avatar and a display name. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder fills it from the item at that position. Rows whose
 * item has not loaded yet show a blank placeholder and cannot be clicked. A loaded row is
 * clickable only when the session manager reports that user as the current one, and the click then
 * hands the user to the callback.
 */
package app.cymevex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.rest.model.enterprise.challenge.User
import androidx.paging.PagedListAdapter
import login2.UserSessionManager
import x9.FragmentMedicationSmokingBinding

class CymevexAdapter(val itemClickListener: (User) -> Unit, private val userFilter: UserSessionManager) : PagedListAdapter<User, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        val comment = (holder as UserViewHolder)
        val item = getItem(position)
        // getItem returns null for a position whose page has not loaded yet, when placeholders are
        // on.
        if (item == null) {
            comment.binding.avatar.bind(null, "", true)
            comment.binding.titleView.text = ""
            comment.binding.root.isClickable = false
        } else {
            comment.binding.avatar.bind(item.profilePicture, item.displayName, true)
            comment.binding.titleView.text = item.displayName
            if (userFilter.isCurrentUser(item)) {
                // Setting a listener also makes the row clickable again.
                comment.binding.root.setOnClickListener { itemClickListener(item) }
            } else {
                comment.binding.root.isClickable = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(
            FragmentMedicationSmokingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class UserViewHolder constructor(val binding: FragmentMedicationSmokingBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
                return oldItem.id == newItem.id
            }
        }
        private val viewType = 0
    }
}
