/*
 * Handles the outcome of the forgot-password request for the reset dialog. The action chosen at
 * construction decides whether data is read as a ForgotPasswordResponse, whose message goes into
 * an OK dialog, or as a Throwable shown in an error snackbar. Both paths hide the host's progress
 * indicator when the host is a BaseActivity, and both dismiss the dialog.
 */
package resetpassword

import app.base.BaseActivity
import app.hba1c.ActivityUiKt.showErrorSnackbar
import logging.Logger
import dialogs.ActionDialogs
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.auth.ForgotPasswordResponse
import io.reactivex.functions.Consumer

class ResetPasswordCallback(
    private val dialog: ResetPasswordDialogFragment,
    private val action: Int
) : Consumer<Any> {

    override fun accept(data: Any) {
        // Any action other than CALLBACK_SUCCESS takes the error path, and data of the wrong type
        // for the chosen path throws ClassCastException.
        when (action) {
            ResetPasswordDialogFragment.CALLBACK_SUCCESS -> {
                val result = data as ForgotPasswordResponse
                Logger.d("Successfully sent reset password request")
                ActionDialogs.createOkDialogWithTitle(
                        dialog.context, result.message, null)
                (dialog.activity as? BaseActivity)?.hideProgress()
                dialog.dismiss()
            }
            else -> {
                val throwable = data as Throwable
                Logger.e(throwable, "Failed to send reset password request")
                dialog.activity?.also { activity ->
                    showErrorSnackbar(activity, ResponseException(throwable))
                }
                (dialog.activity as? BaseActivity)?.hideProgress()
                dialog.dismiss()
            }
        }
    }
}
