/*
 * Callback for submitting or dismissing a text action.
 */
package callbacks

interface TextActionListener {
    fun onTextAction(text: String)
    fun onDismiss()
}
