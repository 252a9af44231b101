package com.lorriro.rest.model.challenges

import com.google.gson.annotations.SerializedName

/**
 * One page of a round's leaderboard; a null next or previous page ends paging that way.
 */
data class LeaderBoards(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("next_page") val nextPage: Int?,
    @SerializedName("previous_page") val previousPage: Int?,
    @SerializedName("results") val results: List<LeaderBoardEntry>
)
