package common

import android.view.View

/**
 * Opens a field's picker when the field gains focus (as a click would), then passes the change on
 * to the listener the field had before.
 */
class FocusChangeDelegate(private val previous: View.OnFocusChangeListener?) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            view.callOnClick()
        }
        previous?.onFocusChange(view, hasFocus)
    }
}
