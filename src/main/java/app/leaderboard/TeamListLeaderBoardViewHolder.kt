package app.leaderboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.rest.model.challenges.LeaderBoardEntry

/**
 * A team leaderboard row; [entry] is the entry it shows, null before the first bind.
 */
class TeamListLeaderBoardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @JvmField
    var entry: LeaderBoardEntry? = null
}
