/*
 * Wraps another comparator and breaks its ties by Competition end date, so orderings can be
 * chained.
 */
package app.tracker

import com.lorriro.rest.model.challenges.Competition

class EndDateComparator<T>(private val delegate: Comparator<T>) : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        val c = delegate.compare(first, second)
        // The casts throw ClassCastException for items that are not Competition. compareValues
        // places a null end date before any non-null one.
        return if (c == 0) compareValues((first as Competition).getEndDateTime() as Comparable<*>?, (second as Competition).getEndDateTime() as Comparable<*>?)
        else c
    }

}
