/*
 * Base for the login and registration screens. It inflates LoginBinding, keeps it until the view
 * is destroyed, and sends logins through the presenter. Subclasses bind the layout's views to
 * inherited fields in bindViews and supply the request through buildAuthRequest. attemptLogin,
 * reached from onLoginClicked, checks readiness and the bound fields, records analytics, then
 * calls presenter().login.
 */
package com.lorriro.ui.account.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cigna.bodyandmind.R
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.auth.AuthRequest
import app.ui.ClickDispatcher as ChangePageClickListener
import app.viewstate.LoginBinding
import resetpassword.AbstractAuthFragment
import resetpassword.EditorActionListener
import util.lazyFast

abstract class MimedorLoginFragment : AbstractAuthFragment() {
    /**
     * lazyFast defers getString until first read, when the fragment is attached and resources are
     * available.
     */
    private val facebookButtonText by lazyFast { getString(R.string.login_facebook_button_login) }
    private val appleButtonText by lazyFast { getString(R.string.login_apple_button_login) }
    /**
     * Set in createView and cleared in onDestroyView. The !! accesses in subclasses hold only
     * between those two calls.
     */
    var binding: LoginBinding? = null

    override fun getScreenName() = "MimeDor_Login"

    override fun onLoginClicked() = attemptLogin()

    override fun setupEditorActionListener() {
        passwordEdit?.setOnEditorActionListener(EditorActionListener(this))
    }

    fun attemptLogin() {
        // Returns silently if submission is not allowed or the fields are unbound, so a subclass's
        // buildAuthRequest is only called with both edits present.
        if (!canSubmit() || identifierEdit == null || passwordEdit == null) return

        val authRequest = buildAuthRequest()
        // Tracked as a LORRIRO sign-up before the login is sent, whatever the result.
        managerAnalytics().get().trackSignUp(ManagerAnalytics.SignUpTypes.LORRIRO)
        presenter().login(authRequest)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = LoginBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    abstract fun buildAuthRequest(): AuthRequest

    override fun setupClickListeners() {
        super.setupClickListeners()
        // Dereferences binding, so it must run after createView has set it.
        binding!!.changePageText.setOnClickListener(ChangePageClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // stay alive.
        binding = null
    }

    companion object {
        /**
         * Exposed to Java as a static field, like the registration screen's constant.
         */
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
