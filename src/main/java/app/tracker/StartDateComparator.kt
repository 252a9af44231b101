/*
 * Wraps another comparator and, where it reports a tie, orders Competition items by start date.
 */
package app.tracker

import com.lorriro.rest.model.challenges.Competition

class StartDateComparator<T>(private val delegate: Comparator<T>) : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        val c = delegate.compare(first, second)
        return if (c == 0)
            // Items that are not Competition throw ClassCastException; a null start date sorts
            // before any set one.
            compareValues((first as Competition).getStartDateTime() as Comparable<*>?, (second as Competition).getStartDateTime() as Comparable<*>?)
        else c
    }

}
