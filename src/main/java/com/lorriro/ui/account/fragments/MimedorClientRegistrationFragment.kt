/*
 * Registration screen built on the shared login layout. It binds an extra sign-up help link and
 * builds an auth request that carries the activation code. onViewCreated sets up click listeners,
 * then shows the help link only when remote config supplies a URL. A failure caused by an invalid
 * access code becomes an alert dialog, and any other error goes to the base handler.
 */
package com.lorriro.ui.account.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.cigna.bodyandmind.R
import com.lorriro.rest.ResponseException
import com.lorriro.rest.exception.AccessCodeInvalidException
import com.lorriro.rest.model.auth.AuthRequest
import app.ui.actions.ClickDispatcher
import app.post2.DialogClickListener
import views.gone
import views.visible
import alerts.AlertDialogFragment

class MimedorClientRegistrationFragment : MimedorRegisterFragment() {

    override fun bindViews() {
        mainButton = binding!!.btnMain
        helpLinkText = binding!!.helpLoginLink
        progressBar = binding!!.progress.progress
        identifierInput = binding!!.accountIdentifierInput
        identifierEdit = binding!!.accountIdentifierEdit
        passwordEdit = binding!!.passwordEdit
        passwordInput = binding!!.passwordInput
        // Social sign-in containers are read but not used on this screen
        val facebookLayout = binding!!.facebookContainer.layout
        val facebookText = binding!!.facebookContainer.text
        val appleLayout = binding!!.appleContainer.layout
        val appleText = binding!!.appleContainer.text
        forgotPasswordText = binding!!.forgotPassword
        appVersionText = binding!!.appVersion
        signUpHelpText = binding!!.signUpLink
    }

    /**
     * Reads the views from binding directly rather than from the fields set in bindViews. The last
     * argument is null here, where login passes "password".
     */
    override fun buildAuthRequest(): AuthRequest {
        return AuthRequest(
            binding!!.accountIdentifierEdit.text.toString().trim { it <= ' ' },
            binding!!.passwordEdit.text.toString(),
            binding!!.activationCodeEdit.text.toString(),
            authConfig().clientId(),
            authConfig().clientSecret(),
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupClickListeners()
        // A missing or blank helpUrl yields "". A relative value such as "/help" becomes baseUrl +
        // "/help". A value with a scheme is kept as is.
        val helpUrl = remoteConfig().serverConfig.holder.model?.signUp?.helpUrl?.takeIf { it.isNotBlank() }?.let { if (Uri.parse(it).isAbsolute) it else remoteConfig().baseUrl + it } ?: ""
        // An empty URL hides the link, so there is never a clickable link without a target.
        if (helpUrl.isNotEmpty()) {
            signUpHelpText?.visible()
            signUpHelpText?.setOnClickListener(ClickDispatcher(this, helpUrl))
        } else {
            signUpHelpText?.gone()
        }
    }

    override fun onRegistrationError(exception: ResponseException) {
        // Branches on the wrapped cause, not on the type of the ResponseException itself.
        when (exception.cause) {
            is AccessCodeInvalidException -> {
                val title = getString(R.string.activation_code_error_message_title)
                val message = getString(R.string.activation_code_error_message_message)
                val bundle = Bundle()
                bundle.putString("key_string_title", title)
                bundle.putString("key_string_message", message)
                // Button labels go in as resource ids, while the title and message go in as
                // already resolved strings.
                bundle.putInt("key_string_id_positive_button", R.string.ok)
                bundle.putInt("key_string_id_negative_button", R.string.open_link)
                bundle.putBoolean("key_cancelable", true)
                val dialog = AlertDialogFragment()
                dialog.arguments = bundle
                // Button clicks are routed back to this fragment through DialogClickListener.
                dialog.listener = DialogClickListener(this)
                dialog.show(parentFragmentManager, "TAG_DIALOG")
            }
            else -> super.onRegistrationError(exception)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
