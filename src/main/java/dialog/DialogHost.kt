package dialog

/**
 * A dialog that its click handlers dismiss before running the wrapped listener.
 */
interface DialogHost {
    fun dismiss()
}
