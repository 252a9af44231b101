/*
 * Drives the first screen of the entry graph. On view creation it attaches to SplashPresenter and
 * starts its timer, and the presenter then calls one of the show or navigate methods here. Terms,
 * data privacy and onboarding are opened as activities for a result: RESULT_OK asks the presenter
 * to check navigation again, and any other result finishes the host activity. Login goes through
 * the intro, the eligibility check, or the login or register action. The main content opens
 * MainActivity and finishes this activity. Each REQUEST_ code links a result back to the step that
 * started it.
 */
package com.lorriro.ui.init

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.LoginAction
import app.RegisterAction
import app.base.BaseFragment
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.ui.callbacks.SplashCallback
import app.ui.callbacks.SplashPresenter
import com.cigna.bodyandmind.R
import com.lorriro.configuration.enums.AccountType
import com.lorriro.feature.main.MainActivity
import com.lorriro.feature.tracker.phone.connect.ConnectPhoneTrackerActivity
import com.lorriro.rest.ResponseException
import com.bumptech.glide.Glide
import com.lorriro.ui.onboarding.OnboardingActivity

/**
 * The first screen of the entry graph: waits for the splash timer and then lets
 * [SplashPresenter] decide where the user goes.
 */
class SplashFragment : BaseFragment(), SplashPresenter.SplashView {

    /**
     * Set in injectComponent from sessionManagerProvider.
     */
    lateinit var presenter: SplashPresenter

    /**
     * The logo and progress references are nulled in onDestroyView, and the callbacks reach them
     * through ?., so late presenter calls do nothing.
     */
    private var logo: ImageView? = null
    private var progress: ProgressBar? = null

    override val pageLabel: String = ""

    override fun injectComponent(component: AppComponent) {
        presenter = (component as AppComponentImpl).sessionManagerProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        logo = view.findViewById(R.id.organisation_logo)
        progress = view.findViewById(R.id.progress_bar)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before the timer starts. onDestroyView detaches it again.
        presenter.attachView(this)
        presenter.startSplashTimer()
    }

    override fun onDestroyView() {
        presenter.detachView()
        logo = null
        progress = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For example, declining data privacy returns RESULT_CANCELED, so the host activity
        // finishes instead of moving on.
        if (requestCode == REQUEST_TERMS || requestCode == REQUEST_DATA_PRIVACY || requestCode == REQUEST_ONBOARDING) {
            if (resultCode == Activity.RESULT_OK) presenter.checkNavigation() else requireActivity().finish()
        }
        // The result code is ignored here: after the tracker connect screen, navigation is checked
        // either way.
        if (requestCode == REQUEST_DEVICE_TRACKING) presenter.checkNavigation()
    }

    override fun showLoginPrompt() {
        showLogin()
    }

    override fun showLoading() {
        progress?.visibility = View.VISIBLE
    }

    override fun showMainContent() {
        progress?.visibility = View.GONE
    }

    override fun showDataPrivacy() {
        startActivityForResult(DataPrivacyActivity.newIntent(requireContext()), REQUEST_DATA_PRIVACY)
    }

    override fun showTermsAndConditions() {
        startActivityForResult(TAndCsActivity.newIntent(requireContext()), REQUEST_TERMS)
    }

    override fun showError(e: ResponseException) {
        super<BaseFragment>.showError(e)
    }

    override fun showLogin() {
        // The intro until it was seen (its last page comes back here), then the sign-in flow.
        when {
            // If the intro has not been seen, it goes first. The eligibility check comes next only
            // when the configuration asks for it.
            !presenter.managerPreferences.preferences.hasSeenMimeDor() -> findNavController().navigate(R.id.MimedorFragment)
            presenter.configuration.shouldShowEligibility() -> showEligibilityCheck()
            else -> navigateToLogin(presenter.configuration.getAccountType())
        }
    }

    override fun navigateToMain(deeplink: Uri?) {
        // The presenter's deep link is used first. Otherwise the data URI that started the host
        // activity is passed on, and it may be null.
        startActivity(MainActivity.newIntent(requireContext(), deeplink ?: requireActivity().intent.data))
        // Finishing the host activity means back from the main screen does not return to the
        // splash.
        requireActivity().finish()
    }

    override fun navigateToLogin(accountType: AccountType) {
        findNavController().navigate(
            when (accountType) {
                // Both login account types get the same LoginAction with null and empty arguments.
                AccountType.LOGIN, AccountType.LOGIN_SSO -> LoginAction(null, "", "")
                // The when is used as an expression, so it must cover every AccountType; adding a
                // new type fails to compile until it is handled here.
                AccountType.REGISTER -> RegisterAction("", "")
            }
        )
    }

    override fun showEligibilityCheck() {
        findNavController().navigate(R.id.EligibilityCheckFragment)
    }

    override fun showOnboarding() {
        startActivityForResult(OnboardingActivity.newIntent(requireContext()), REQUEST_ONBOARDING)
    }

    override fun showInitError() {
        // The dialog cannot be cancelled, so OK is the only way out, and it runs
        // SplashCallback(this, 0).onConfirm().
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.error_completing_request)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> SplashCallback(this, 0).onConfirm() }
            .show()
    }

    /** Asked once: use the phone's step counter (its connect screen) or not; then the splash moves on. */
    override fun showDeviceTrackingPrompt() {
        // The prompt is marked as asked before the dialog shows, so it counts as asked whatever
        // the answer.
        presenter.managerDeviceSensors.setDeviceTrackingHaveAsked(true)
        // Yes opens ConnectPhoneTrackerActivity with back allowed, for REQUEST_DEVICE_TRACKING. No
        // calls checkNavigation straight away.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.connect_phone_tracker_title)
            .setMessage(R.string.connect_phone_tracker_message)
            .setCancelable(false)
            .setPositiveButton(R.string.yes) { _, _ ->
                startActivityForResult(Intent(requireContext(), ConnectPhoneTrackerActivity::class.java)
                    .putExtra("INTENT_ALLOW_BACK", true), REQUEST_DEVICE_TRACKING)
            }
            .setNegativeButton(R.string.no) { _, _ -> presenter.checkNavigation() }
            .show()
    }

    override fun showOrganisationLogo(logoUrl: String?) {
        logo?.let {
            it.visibility = View.VISIBLE
            // Glide loads the URL into the logo view, which was made visible first. logoUrl may be
            // null.
            Glide.with(it).load(logoUrl).into(it)
        }
    }

    companion object {
        /**
         * The four request codes, 4101 to 4104, are all different, so onActivityResult can tell
         * the steps apart.
         */
        const val REQUEST_TERMS = 4101
        const val REQUEST_DATA_PRIVACY = 4102
        const val REQUEST_ONBOARDING = 4103
        const val REQUEST_DEVICE_TRACKING = 4104
    }
}
