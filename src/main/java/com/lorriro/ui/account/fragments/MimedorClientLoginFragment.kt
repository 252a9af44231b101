/*
 * Login screen that maps the shared login layout onto the base fragment's fields and builds a
 * password-grant auth request from the typed identifier and password. The base attemptLogin checks
 * the fields set in bindViews before it calls buildAuthRequest.
 */
package com.lorriro.ui.account.fragments

import com.lorriro.rest.model.auth.AuthRequest

class MimedorClientLoginFragment : MimedorLoginFragment() {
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
    }
    override fun buildAuthRequest(): AuthRequest {
        val identifierEdit = identifierEdit
        val passwordEdit = passwordEdit
        // Local copies let the null check smart-cast the mutable fields. If bindViews has not set
        // either one, no request can be built and the method throws instead.
        if (identifierEdit != null && passwordEdit != null) {
            // The identifier is trimmed of spaces and control characters at both ends, and the
            // password is sent as typed. The third argument is left empty; registration passes the
            // activation code there.
            return AuthRequest(
                identifierEdit.text.toString().trim { it <= ' ' },
                passwordEdit.text.toString(),
                "",
                authConfig().clientId(),
                authConfig().clientSecret(),
                "password"
            )
        }
        throw RuntimeException("MimedorClientLoginFragment screen resources not available")
    }
}
