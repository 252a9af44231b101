/*
 * Tells DiffUtil how the adapter's current `items` differ from a new entry list.
 */
package app.leaderboard

import androidx.recyclerview.widget.DiffUtil

import com.lorriro.rest.model.challenges.LeaderBoardEntry

class LeaderboardDiffCallback(
        val adapter: LeaderboardAdapter,
        val newList: List<LeaderBoardEntry>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = adapter.items.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Uses the entries' equals, so any changed field marks the row for rebinding.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            adapter.items[oldItemPosition] == newList[newItemPosition]

    /**
     * Rows count as the same item when their team ids match, even if position or score changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            adapter.items[oldItemPosition].team.id == newList[newItemPosition].team.id
}
