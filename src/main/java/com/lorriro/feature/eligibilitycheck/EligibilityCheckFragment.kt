/*
 * Drives a sign-in entry screen where the user types an email, the presenter checks it, and the
 * resulting AccountType picks the next navigation target. onViewCreated attaches the view and logs
 * a page view. It then wires Rx streams from the email field and the Continue, login and register
 * buttons into presenter.disposables. The presenter reports back through view methods such as
 * showLoading, showEmailError and enableDebugShortcut. The binding exists only between
 * onCreateView and onDestroyView, so every stream and view method relies on it being set.
 */
package com.lorriro.feature.eligibilitycheck

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.navigation.fragment.findNavController
import app.inject.AppComponent
import app.LoginAction
import app.RegisterAction
import app.base.BaseFragment
import com.cigna.bodyandmind.R
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.configuration.enums.AccountType
import com.lorriro.configuration.enums.BuildType
import dialogs.DialogUtils
import app.ui.listener.EligibilityCheckPresenter
import eligibilitybinding.FragmentEligibilityCheckBinding
import views.setVisible
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import keyboard.KeyboardUtils

class EligibilityCheckFragment : BaseFragment(), EligibilityCheckPresenter.EligibilityCheckView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var binding: FragmentEligibilityCheckBinding? = null

    @Inject
    lateinit var presenter: EligibilityCheckPresenter

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        presenter.analytics.trackLabelEvent(
            EventCategory.GLOBAL,
            EventAction.PAGEVIEW,
            EventLabel.REGISTRATION_DOMAIN_VALIDATION
        )
        // Starts with the indicator hidden; only a Continue click turns it on.
        showLoading(false)
        if ("release" != BuildType.Type.RELEASE.type && presenter.configuration.debugMenuEnabled) {
            presenter.view?.enableDebugShortcut()
        }

        // Any edit to the email clears a shown error.
        presenter.disposables.add(
            emailChanges().subscribe({ showEmailError(false) }, { it.printStackTrace() })
        )

        presenter.disposables.add(
            continueClicks()
                .doOnNext { presenter.view?.showEmailError(false) }
                .doOnNext { setEmailFocus(false) }
                .doOnNext { showLoading(true) }
                .withLatestFrom(emailChanges(), BiFunction<Any, String, String> { _, email -> email })
                .map { email -> email.trim() }
                .flatMap { email -> presenter.checkEligibility(email) }
                .doOnError { showLoading(false) }
                .retry()
                .subscribe({ accountType ->
                    showLoading(false)
                    navigateToAccount(accountType)
                }, { it.printStackTrace() })
        )

        presenter.disposables.add(
            loginClicks().subscribe({ navigateToAccount(AccountType.LOGIN) }, { it.printStackTrace() })
        )

        presenter.disposables.add(
            registerClicks().subscribe({ navigateToRegistration() }, { it.printStackTrace() })
        )

        // Both texts insert the branding name into their string resources; the login button shows
        // the branded sentence, a space, then the login label in bold.
        binding!!.eligibilityCheckTitle.text =
            context?.getString(R.string.eligibility_check_title, getString(R.string.branding_name))

        binding!!.buttonLogin.text = SpannableStringBuilder()
            .append(getString(R.string.login_signup_eligibility_login, getString(R.string.branding_name)))
            .append(" ")
            .bold { append(getString(R.string.login_button)) }
    }

    /**
     * True focuses the email field and shows the keyboard; false only hides the keyboard for the
     * activity.
     */
    override fun setEmailFocus(focus: Boolean) {
        if (focus) {
            KeyboardUtils.showKeyboard(binding!!.email.editText)
        } else {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    override fun navigateToRegistration() {
        findNavController().navigate(RegisterAction("", ""))
    }

    /**
     * The when is used as an expression and must be exhaustive, so a new AccountType needs its own
     * branch; both login types lead to the same LoginAction.
     */
    override fun navigateToAccount(accountType: AccountType) {
        findNavController().navigate(
            when (accountType) {
                AccountType.LOGIN_SSO -> LoginAction(null, "", "")
                AccountType.LOGIN -> LoginAction(null, "", "")
                AccountType.REGISTER -> RegisterAction("", "")
            }
        )
    }

    fun emailChanges(): Observable<String> {
        return RxTextView.textChanges(binding!!.email.editText!!).map { it.toString() }
    }

    fun loginClicks(): Observable<Any> {
        return RxView.clicks(binding!!.buttonLogin)
    }

    fun registerClicks(): Observable<Any> {
        return RxView.clicks(binding!!.registerButton)
    }

    fun continueClicks(): Observable<Any> {
        return RxView.clicks(binding!!.buttonContinue)
    }

    override val pageLabel: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEligibilityCheckBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()

        binding = null
    }

    override fun enableDebugShortcut() {
        // Runs only when called through the presenter's view, which onViewCreated does when its
        // debug check passes.
        binding!!.appLogo.setOnClickListener {
            findNavController().navigate(R.id.debugMenuFragment)
        }
    }

    override fun showEmailError(error: Boolean) {
        with(binding!!.email) {
            // A null error clears the message on the field.
            setError(when (error) {
                true -> getString(R.string.email_error)
                false -> null
            })
        }
    }

    override fun showErrorMessage(message: String?) {
        activity?.let { DialogUtils.showError(it, message) }
    }

    override fun showLoading(visible: Boolean) {
        binding!!.loadingIndicator.setVisible(visible)
    }
}
