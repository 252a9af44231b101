package resetpassword

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Once the dialog shows, its positive button sends the request instead of closing the dialog.
 */
class ResetPasswordShowListener(private val fragment: ResetPasswordDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(ResetPasswordClickListener(fragment, ResetPasswordDialogFragment.CLICK_LISTENER_REQUEST_PASSWORD))
    }
}
