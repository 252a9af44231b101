/*
 * Bundles what a small leaderboard view shows: nullable participants, activity text, count and
 * challenge state.
 */
package leaderboard

import app.challenge.ChallengeState
import com.lorriro.rest.model.enterprise.challenge.Participant

data class SmallLeaderboardUiData(val participants: List<Participant>?, val challengeActivity: String, val participantsCount: Int, val challengeState: ChallengeState)
