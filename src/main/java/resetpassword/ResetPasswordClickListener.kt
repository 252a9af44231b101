/*
 * Handles the reset dialog's button clicks, where the action fixed at construction chooses between
 * requesting a new password and simply dismissing. An empty or malformed email gets an inline
 * error. A valid one clears the error, shows progress, and sends the forgot-password request on
 * the dialog's IO scheduler. The result is delivered on the UI scheduler to a success and an error
 * ResetPasswordCallback.
 */
package resetpassword

import android.text.TextUtils
import android.view.View
import app.base.BaseActivity
import app.di.ErrorMapper
import app.util.showErrorMessage
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.multiregion.ForgotPasswordRequest
import io.reactivex.internal.operators.single.SingleResumeNext

class ResetPasswordClickListener(
    private val dialog: ResetPasswordDialogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            ResetPasswordDialogFragment.CLICK_LISTENER_REQUEST_PASSWORD -> {
                val emailText = dialog.emailEditText?.text?.toString()
                // Order matters: TextUtils.isEmpty treats null as empty, so the later null checks
                // only enable smart casts and the pattern is never matched against null.
                when {
                    TextUtils.isEmpty(emailText) -> {
                        val error = dialog.getString(R.string.request_new_password_error_email_empty)

                        dialog.emailEditText.showErrorMessage(error, dialog.emailInputLayout)
                    }
                    emailText != null && !ResetPasswordDialogFragment.EMAIL_PATTERN.matcher(emailText).matches() -> {
                        val error = dialog.getString(R.string.request_new_password_error_email_not_valid)

                        dialog.emailEditText.showErrorMessage(error, dialog.emailInputLayout)
                    }
                    emailText != null -> {
                        dialog.emailEditText.showErrorMessage(null, dialog.emailInputLayout)
                        (dialog.activity as BaseActivity).showProgress()
                        val restClient = dialog.restClientMultiRegion
                        val request = ForgotPasswordRequest(
                                ForgotPasswordRequest.Client(dialog.clientId, dialog.clientSecret),
                                ForgotPasswordRequest.User(emailText))
                        // Request errors go through ErrorMapper as the resume-next function, and
                        // whatever error it produces reaches the CALLBACK_ERROR consumer.
                        val disposable = SingleResumeNext(
                                restClient.api.forgotPassword(restClient.regionManager.region.gatewayProjectId, request),
                                ErrorMapper(restClient, 0))
                                .subscribeOn(dialog.ioScheduler)
                                .observeOn(dialog.uiScheduler)
                                .subscribe(ResetPasswordCallback(dialog, ResetPasswordDialogFragment.CALLBACK_SUCCESS), ResetPasswordCallback(dialog, ResetPasswordDialogFragment.CALLBACK_ERROR))
                        dialog.disposables.add(disposable)
                    }
                }
            }
            else -> dialog.dismiss()
        }
    }
}
