package app.viewstate

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Binding of a layout included in another one; its callers only hold it.
 */
class IncludedLayoutBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
