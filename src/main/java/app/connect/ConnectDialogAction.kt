package app.connect

import androidx.fragment.app.Fragment
import app.browser.CustomTabsHelper
import dialogs.ActionDialogs

/**
 * Confirming the connect dialog opens the tracker's auth page in the browser.
 */
class ConnectDialogAction(private val url: String, private val fragment: Fragment) : ActionDialogs.Listener {
    override fun onAction() {
        CustomTabsHelper.openUrl(fragment.requireActivity(), url, false)
    }
}
