package app.targets

import java.util.Comparator
import kl.a_2

class TargetLabelComparator<in T> : Comparator<T> {

    /**
     * The generic type is not checked: anything other than LabelledTarget throws
     * ClassCastException.
     */
    override fun compare(lhs: T, rhs: T): Int {
        val left = (lhs as LabelledTarget).target.label
        val right = (rhs as LabelledTarget).target.label
        return a_2.b(left,right)
    }
}
