/*
 * Immutable value pairing a Challenge with an Int usersTeam value.
 */
package app.challenge

import com.lorriro.rest.model.enterprise.challenge.Challenge

data class TeamLeaderboardData(
    val challenge: Challenge,
    val usersTeam: Int
)
