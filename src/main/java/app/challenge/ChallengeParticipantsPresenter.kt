package app.challenge

import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics

/**
 * Gives the participants screen the challenge repository and analytics; [flags] is not used.
 */
class ChallengeParticipantsPresenter(
    val challengeService: ChallengeRepository,
    val managerAnalytics: ManagerAnalytics,
    flags: Int
) : BasePresenter<Any>()
