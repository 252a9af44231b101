/*
 * Base of the login and sign-up form fragments: subclasses inflate the layout and bind the shared
 * view fields, and this class fills, validates and wires them. Dependencies come from the app
 * component in injectComponent, which also builds the LoginPresenter. The presenter is attached
 * while the fragment is started and reports back through the AuthView callbacks for progress,
 * errors, sign-up requests and login success. The main button calls submit, which by default calls
 * the empty onLoginClicked that subclasses override.
 */
package resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.analytics.PerformanceMonitor
import app.RegisterAction
import app.base.BaseFragment
import app.browser.CustomTabsHelper
import app.config.RemoteConfigReader
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.login.AuthView
import app.login.LoginPresenter
import com.cigna.bodyandmind.R
import com.google.android.material.textfield.TextInputLayout
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.ResponseException
import configuration.Configuration
import dagger.Lazy
import dagger.internal.DoubleCheck
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The shared part of the login and registration forms: the views the subclasses bind, the
 * validation, the progress and the way out once the user is signed in.
 */
abstract class AbstractAuthFragment : BaseFragment(), AuthView {

    lateinit var presenter: LoginPresenter
    lateinit var analytics: Lazy<ManagerAnalytics>
    private lateinit var configuration: Configuration
    private lateinit var remoteConfigReader: RemoteConfigReader
    /**
     * The email stored by the eligibility check, or null when none is stored or it is empty;
     * setupViews uses it only when the arguments carry no identifier.
     */
    private var checkedEmail: String? = null

    var mainButton: View? = null
    var helpLinkText: TextView? = null
    var progressBar: ProgressBar? = null
    var identifierInput: TextInputLayout? = null
    var identifierEdit: EditText? = null
    var passwordInput: TextInputLayout? = null
    var passwordEdit: EditText? = null
    var forgotPasswordText: TextView? = null
    var appVersionText: TextView? = null
    var signUpHelpText: TextView? = null

    /** The typed account identifier, read when the user switches between login and sign-up. */
    val accountIdentifierInput: EditText?
        get() = identifierEdit

    val passwordInputLayout: TextInputLayout?
        get() = passwordInput

    val passwordEditText: EditText?
        get() = passwordEdit

    override val pageLabel: String
        get() = getScreenName()

    abstract fun getScreenName(): String

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun bindViews()

    open fun onLoginClicked() {}

    open fun submit() = onLoginClicked()

    open fun setupEditorActionListener() {}

    override fun onRegistrationError(exception: ResponseException) {
        showError(exception)
    }

    fun managerAnalytics(): Lazy<ManagerAnalytics> = analytics

    fun presenter(): LoginPresenter = presenter

    fun authConfig(): Configuration = configuration

    fun remoteConfig(): RemoteConfigReader = remoteConfigReader

    /**
     * Fills every lateinit field, so it must run before onCreateView and onStart, which read
     * configuration and presenter. remoteConfigReader is set before the presenter is built because
     * the presenter takes it as an argument.
     */
    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        // One lazy analytics holder is stored both in the base class field and in analytics, so
        // both resolve to the same instance on the first get.
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        analytics = managerAnalytics
        configuration = impl.sessionProvider.get()
        remoteConfigReader = impl.remoteConfigReader()
        checkedEmail = impl.appSettings().preferences.getEligibilityCheckEmail()?.takeIf { it.isNotEmpty() }
        presenter = LoginPresenter(impl.sessionHolder(), impl.repositoryProvider, impl.cacheRepositoryProvider,
            impl.userAuth(), impl.appSettings(), impl.accountManagerProvider.get(),
            AndroidSchedulers.mainThread(), Schedulers.io(), impl.userSessionManager(),
            PerformanceMonitor(), impl.multiRegionService(), remoteConfigReader)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Subclasses inflate first and then bind their view fields, so setupViews finds them set;
        // any field left unbound stays null and its step is skipped by the safe calls.
        val view = createView(inflater, container)
        bindViews()
        setupViews()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(this)
    }

    override fun onStop() {
        // Detaching before super.onStop mirrors the attach in onStart, so the presenter holds this
        // view only while the fragment is started.
        presenter.detach()
        super.onStop()
    }

    /**
     * Fills the form with the credentials handed over by the previous screen (without an
     * identifier, the email that passed the eligibility check), and shows the app version.
     */
    open fun setupViews() {
        // An empty identifier argument counts as missing: with accountIdentifier set to "" the
        // stored eligibility email is shown instead, and with neither of them the field is left as
        // it is. Without arguments, neither field is filled.
        arguments?.let { args ->
            (args.getString("accountIdentifier")?.takeIf { it.isNotEmpty() } ?: checkedEmail)?.let { identifierEdit?.setText(it) }
            args.getString("password")?.let { passwordEdit?.setText(it) }
        }
        appVersionText?.text = configuration.clientVersion()
        setupEditorActionListener()
    }

    open fun setupClickListeners() {
        mainButton?.setOnClickListener { submit() }
        forgotPasswordText?.setOnClickListener {
            ResetPasswordDialogFragment().show(parentFragmentManager, "ResetPassword")
        }
        helpLinkText?.setOnClickListener { CustomTabsHelper.openUrl(context, remoteConfigReader.helpUrl, true) }
    }

    /**
     * Both fields must be filled in; an empty one shows the "required" error.
     */
    fun isFormValid(): Boolean {
        // Only the identifier is trimmed: an identifier made only of spaces counts as empty, while
        // a password of a single space passes.
        val identifier = identifierEdit?.text?.toString()?.trim().orEmpty()
        val password = passwordEdit?.text?.toString().orEmpty()
        // Both errors are set before the result is worked out, so two empty fields show two errors
        // at once, and a filled field has any old error cleared.
        identifierInput?.error = if (identifier.isEmpty()) getString(R.string.required) else null
        passwordInput?.error = if (password.isEmpty()) getString(R.string.required) else null
        return identifier.isNotEmpty() && password.isNotEmpty()
    }

    fun canSubmit(): Boolean = isFormValid()

    override fun onSignUpRequested() {
        // Carries the typed identifier over to registration, with an empty password.
        findNavController().navigate(RegisterAction(identifierEdit?.text?.toString().orEmpty(), ""))
    }

    override fun showProgress(show: Boolean) {
        progressBar?.visibility = if (show) View.VISIBLE else View.GONE
        // The button is disabled while progress shows, so it can't be tapped again in the middle
        // of a request.
        mainButton?.isEnabled = !show
    }

    /**
     * Back to the splash screen, which routes the signed-in user on (terms, onboarding, home).
     */
    override fun onLoginSuccess() {
        findNavController().navigate(R.id.SplashFragment)
    }

    /**
     * No extra events: Observable.never emits nothing and never completes.
     */
    override fun observeEvents(): Observable<Any> = Observable.never()
}
