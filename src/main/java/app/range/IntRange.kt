/*
 * Step-one progression whose equality, hash and text are defined by its first and last values.
 */
package app.range

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal whatever their bounds, so 1..0 equals 5..2.
        return other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Empty ranges share -1, keeping the hash consistent with equals.
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun isEmpty(): Boolean {
        return first > last
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        val EMPTY = IntRange(1, 0)
    }
}
