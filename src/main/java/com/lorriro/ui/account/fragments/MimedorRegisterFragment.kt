/*
 * Builds the sign-up screen of an auth fragment. createView inflates the register layout and wraps
 * each required child view in a FragmentAccountRegisterBinding, which binding holds until
 * onDestroyView clears it. onStart wires the page-switch text and the birthday field, whose click
 * opens a date picker that is built lazily. showBirthday stores a date and shows it in that field.
 * submit checks the form, asks the subclass's buildAuthRequest for a request, copies the stored
 * birthday into it, records a sign-up event and hands the request to the presenter for email
 * registration.
 */
package com.lorriro.ui.account.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.cigna.bodyandmind.R
import com.google.android.material.textfield.TextInputLayout
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.auth.AuthRequest
import org.threeten.bp.LocalDate
import androidx.viewbinding.ViewBindings
import dates.calendar
import dialogs.DatePickerDialog2
import layouts.ChallengeParticipantsBinding
import app.profile.DatePickerListener
import resetpassword.AbstractAuthFragment
import app.ui.ClickDispatcher
import app.viewstate.ConstraintTextBinding
import viewstate.FragmentAccountRegisterBinding

abstract class MimedorRegisterFragment : AbstractAuthFragment() {

    companion object {

        const val DEFAULT_MODE = 0
    }

    var binding: FragmentAccountRegisterBinding? = null

    private val trackingScreenName = "MimeDor_SignUp"

    override fun getScreenName() = trackingScreenName

    override fun submit() {

        // An invalid form stops submit here, before any request is built or any event is tracked.
        if (!isFormValid()) {
            return
        }

        // A null from the subclass ends submit silently, and nothing is tracked or sent.
        val authRequest = buildAuthRequest() ?: return
        // If no date was picked, birthday is still null and is copied as null.
        authRequest.birthday = birthday
        // The event is recorded before the registration call, so it is counted whatever the
        // registration outcome.
        analytics.get().trackSignUp(ManagerAnalytics.SignUpTypes.LORRIRO)

        presenter.registerWithEmail(authRequest)
    }


    override fun onStart() {

        super.onStart()
        // The !! relies on createView having set binding, and it is null again after
        // onDestroyView.
        binding!!.changePageText.setOnClickListener(ClickDispatcher(this))
        // The birthday field is found by id on the root because the binding has no member for it.
        // The picker is built on its first show.
        binding!!.root.findViewById<View>(R.id.birthday_field).setOnClickListener { birthdayDatePickerDialog.show() }
    }

    /** The birthday picked in [birthdayDatePickerDialog]. */
    var birthday: LocalDate? = null

    /**
     * The date is kept for the next submit even when no view exists, because the view update is
     * null-safe. It is shown as LocalDate's ISO year-month-day text.
     */
    fun showBirthday(date: LocalDate) {
        birthday = date
        binding?.root?.findViewById<TextView>(R.id.birthday_field)?.text = date.toString()
    }

    /**
     * Subclasses fill the request from the form, and returning null aborts submit.
     */
    abstract fun buildAuthRequest(): AuthRequest?

    val facebookButtonText by lazy { getString(R.string.login_facebook_button_login) }
    val appleButtonText by lazy { getString(R.string.login_apple_button_login) }

    /**
     * It is built on first access and needs an attached fragment because of requireContext.
     */
    val birthdayDatePickerDialog by lazy {
        DatePickerDialog2(
            requireContext(),
            DatePickerListener(this),
            DatePickerDialog2.Companion.calendar()
        )
    }


    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {

        // Passing false means the container only supplies layout params, and the view is not
        // attached here.
        val root = inflater.inflate(R.layout.fragment_account_register, container, false)

        // The arguments are positional and must follow the binding constructor's order. The root
        // cast throws unless the layout's top view is a RelativeLayout. The progress bar fills
        // both parameters of ChallengeParticipantsBinding.
        val registerBinding = FragmentAccountRegisterBinding(
            root as RelativeLayout,
            requireChild<AutoCompleteTextView>(root, R.id.account_identifier_edit),
            requireChild<TextInputLayout>(root, R.id.account_identifier_input),
            requireChild<EditText>(root, R.id.activation_code_edit),
            requireChild<TextView>(root, R.id.activationCodeHint),
            requireChild<TextInputLayout>(root, R.id.activation_code_input),
            requireChild<TextView>(root, R.id.appVersion),
            ConstraintTextBinding.bindAppleText(requireChild<View>(root, R.id.apple_container)),
            requireChild<Button>(root, R.id.btn_main),
            requireChild<TextView>(root, R.id.changePageText),
            ConstraintTextBinding.bindFacebookText(requireChild<View>(root, R.id.facebook_container)),
            requireChild<TextView>(root, R.id.forgot_password),
            requireChild<TextView>(root, R.id.help_login_link),
            requireChild<ImageView>(root, R.id.intro_logo),
            requireChild<TextView>(root, R.id.or_text),
            requireChild<EditText>(root, R.id.password_edit),
            requireChild<TextInputLayout>(root, R.id.password_input),
            requireChild<ProgressBar>(root, R.id.progress).let { ChallengeParticipantsBinding(it, it) },
            requireChild<TextView>(root, R.id.signUpHelp),
        )

        binding = registerBinding
        return registerBinding.root
    }

    // Finds a view below root by id; a missing one fails the way generated view bindings do.
    private fun <T : View> requireChild(root: View, id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun setupViews() {
        super.setupViews()
        // This gives the password input layout the same typeface as its edit text. Either may be
        // null, and then nothing changes.
        passwordInputLayout?.typeface = passwordEditText?.typeface
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the references to the destroyed view hierarchy, and any later binding!! would
        // throw until createView runs again.
        binding = null
    }

}
