package com.lorriro.feature.challenge.detail.leaderboard

/** Which leaderboard of a challenge round is shown. */
enum class LeaderboardType {
    INDIVIDUAL,
    TEAM
}
