package app.leaderboard

import androidx.recyclerview.widget.o_2

import com.lorriro.rest.model.challenges.LeaderBoardEntry

class LeaderboardDiffCallback(
        val adapter: LeaderboardAdapter,
        val newList: List<LeaderBoardEntry>
) : o_2.b_2() {

    /**
     * The old list is the adapter's live items, so the diff must run before items is reassigned.
     */
    override fun e(): Int = adapter.items.size

    override fun d(): Int = newList.size

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean =
            adapter.items[oldItemPosition] == newList[newItemPosition]

    /**
     * Matches on team id alone, so a team whose score changed still matches.
     */
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean =
            adapter.items[oldItemPosition].team.id == newList[newItemPosition].team.id
}
