package app.challenge

/** Results handed to a challenge screen. */
class FeatureFlagViewHolder {
    /** A load that failed with [throwable]. */
    class Failure(val throwable: Throwable)
}
