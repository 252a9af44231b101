/*
 * Orders Competition items with joined ones first: negating isJoined makes false, which sorts
 * first, mean joined.
 */
package app.tracker

import com.lorriro.rest.model.challenges.Competition

class JoinedFirstComparator<T>() : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as Competition).isJoined().not(), (second as Competition).isJoined().not())
    }

}
