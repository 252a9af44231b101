/*
 * Shows an alert that cannot be dismissed by cancelling, telling the user that logout failed, with
 * a single OK button whose listener receives this fragment. logoutListener is cleared in onDestroy
 * along with the inherited disposables.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.base.AnalyticsFragment
import com.cigna.bodyandmind.R
import app.post2.DialogClickListener

class LogoutErrorDialog : AnalyticsFragment() {

    var logoutListener: LogoutListener? = null

    companion object {
        val TAG: String = LogoutErrorDialog::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses context!!, so building the dialog throws if the fragment is detached from its host.
        return context!!.let {
            AlertDialog.Builder(it)
                    .apply {
                        setMessage(getString(R.string.error_logout_user))
                        setPositiveButton(getString(R.string.ok), DialogClickListener(this@LogoutErrorDialog))
                        setCancelable(false)
                    }
                    .create()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        logoutListener = null
    }

    override val pageLabel = ""

    interface LogoutListener {

        /**
         * User has clicked ok for the dialog.
         */
        fun onLogoutConfirmed()
    }
}
