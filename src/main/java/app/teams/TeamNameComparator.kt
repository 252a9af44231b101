package app.teams

import com.lorriro.rest.model.challenges.Team

/**
 * Orders teams by their display name.
 */
class TeamNameComparator<T> : Comparator<T> {
    /**
     * Generic in name only: both arguments must be Team, or the cast throws ClassCastException.
     */
    override fun compare(o: T, o1: T): Int = compareValues((o as Team).displayName, (o1 as Team).displayName)
}
