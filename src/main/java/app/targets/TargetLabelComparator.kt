/*
 * Orders LabelledTarget items by target label; compareValues sorts null labels first.
 */
package app.targets

import java.util.Comparator

class TargetLabelComparator<T> : Comparator<T> {

    override fun compare(lhs: T, rhs: T): Int {
        // Any item that is not a LabelledTarget throws ClassCastException.
        val left = (lhs as LabelledTarget).target.label
        val right = (rhs as LabelledTarget).target.label
        return compareValues(left,right)
    }
}
