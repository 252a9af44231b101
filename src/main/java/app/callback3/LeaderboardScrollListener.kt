package app.callback3

import androidx.recyclerview.widget.RecyclerView

/** Scroll listener of a challenge leaderboard list. */
abstract class LeaderboardScrollListener : RecyclerView.OnScrollListener()
