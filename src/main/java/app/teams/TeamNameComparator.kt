package app.teams

import com.lorriro.rest.model.challenges.Team
import kl.StringCompare

/**
 * Orders teams by their display name.
 */
class TeamNameComparator<T> : Comparator<T> {
    /**
     * Generic in name only: both arguments must be Team, or the cast throws ClassCastException.
     */
    override fun compare(o: T, o1: T): Int = StringCompare.compareValues((o as Team).displayName, (o1 as Team).displayName)
}
