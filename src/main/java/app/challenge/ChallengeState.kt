package app.challenge

/**
 * Where the user stands in a challenge. Team states are for a team challenge whose teams the user
 * has not joined; participant states are for a challenge the user takes part in. [valueType] is
 * the challenge's metric; [unit] is the challenge's own unit (its activity).
 */
sealed class ChallengeState(val valueType: String? = null) {

    var unit: String? = null

    sealed class ParticipantChallengeState(metric: String?) : ChallengeState(metric) {
        class Enrolling(metric: String?) : ParticipantChallengeState(metric)
        class NotStarted(metric: String?) : ParticipantChallengeState(metric)
        class Open(metric: String?) : ParticipantChallengeState(metric)
        class Joined(metric: String?) : ParticipantChallengeState(metric)
        class Left(metric: String?) : ParticipantChallengeState(metric)
        class Completed(metric: String?) : ParticipantChallengeState(metric)
        class Unjoined(metric: String?) : ParticipantChallengeState(metric)
    }

    sealed class TeamChallengeState(metric: String?) : ChallengeState(metric) {
        class Open(metric: String?) : TeamChallengeState(metric)
        class Late(metric: String?) : TeamChallengeState(metric)
        class Joined(metric: String?) : TeamChallengeState(metric)
        class Unjoined(metric: String?) : TeamChallengeState(metric)
    }

    /** The challenge could not be shown. */
    object ErrorState : ChallengeState()

    class Error(val throwable: Throwable) : ChallengeState()
}
