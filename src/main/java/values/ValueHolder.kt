package values

/**
 * Holds the latest value emitted to it.
 */
class ValueHolder {

    var value: Int? = null
        private set

    fun update(value: Int) {
        this.value = value
    }
}
