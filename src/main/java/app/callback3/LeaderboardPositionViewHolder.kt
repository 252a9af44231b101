package app.callback3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.rest.model.challenges.LeaderBoardEntry

/**
 * A leaderboard position row; [entry] is the entry it shows.
 */
class LeaderboardPositionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var entry: LeaderBoardEntry? = null
}
