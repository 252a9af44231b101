package app.callback3

import androidx.recyclerview.widget.DiffUtil
import com.lorriro.rest.model.challenges.LeaderBoardEntry

/**
 * Diffs the adapter's current entries against [newEntries]; run it before the adapter's entries
 * are replaced. An entry is the same row when it is the same user.
 */
class LeaderBoardDiffCallback(
    private val adapter: LeaderBoardAdapter,
    private val newEntries: List<LeaderBoardEntry>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = adapter.entries.size

    override fun getNewListSize(): Int = newEntries.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.entries[oldItemPosition].user.id == newEntries[newItemPosition].user.id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.entries[oldItemPosition] == newEntries[newItemPosition]
}
