/*
 * Iterates an int progression from start towards end by step, emitting end itself exactly once.
 */
package app.range

import java.util.NoSuchElementException

import kotlin.collections.IntIterator

class IntProgressionIterator(start: Int, val end: Int, val step: Int) : IntIterator() {
    /**
     * True while a value remains; false at once when start lies past end in the step's direction.
     */
    var pending = if (step > 0) start <= end else start >= end
    // An empty progression starts at the end so the next call throws
    var next = if (pending) start else end
    override fun hasNext(): Boolean = pending

    override fun nextInt(): Int {
        val v = next
        // For start 1, end 5, step 2, this yields 1, 3, 5 and then clears pending.
        if (v == end) {
            if (pending) {
                pending = false
                return v
            } else throw NoSuchElementException()
        }
        next = v + step
        return v
    }
}
