package app.ui.callbacks

import android.net.Uri
import app.analytics.ErrorReporter
import app.analytics.PerformanceMonitor
import app.config.RemoteConfigReader
import app.di.TargetSource
import app.di.UserService
import app.mvp.BasePresenter
import app.tracker.AppSettings
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.analytics.TraceType
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.configuration.enums.AccountType
import com.lorriro.managers.global.EntryPointManager
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.OnboardingStatus
import configuration.Configuration
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit
import dagger.Lazy
import login2.NetworkState
import login2.SessionManager
import login2.UserSessionManager
import org.threeten.bp.ZoneId
import tracking.device.DeviceStepTracker

/**
 * Presenter for the splash screen. Decides where the user is sent once the app has started.
 */
class SplashPresenter(val uiScheduler: Scheduler,
                      val ioScheduler: Scheduler,
                      val errorReporter: ErrorReporter,
                      val managerAnalytics: ManagerAnalytics,
                      val remoteConfig: RemoteConfigReader,
                      val managerDeviceSensors: DeviceStepTracker,
                      val managerLogout: SessionManager,
                      val loginManager: UserSessionManager,
                      val restClientForInit: Lazy<TargetSource>,
                      val restClientUser: Lazy<UserService>,
                      val managerStartup: NetworkState,
                      val configuration: Configuration,
                      val managerPreferences: AppSettings,
                      val performanceMonitor: PerformanceMonitor,
                      val entryPointManager: EntryPointManager) : BasePresenter<SplashPresenter.SplashView>() {

    /**
     * Check for the user log in status and state of onboarding or app setup.
     */
    fun checkNavigation() {
        // An offline user can get past the splash only if onboarding was completed before.
        val isOnline = managerStartup.isNetworkAvailable()
        val user = loginManager.getStoredUserProfile()

        // Navigate off-line only if the user has onboarded before
        if ((isOnline && user != null) || managerPreferences.preferences.hasOnboarded()) {
            // Show the eligibility check when it is required and has not been completed
            val completedCheck = managerPreferences.preferences.getEligibilityCheckEmail() != null
            // The eligibility check is skipped when the user is online with a stored profile, has
            // a stored eligibility email, or the configuration does not require the check.
            if ((isOnline && user != null) || completedCheck || !configuration.shouldShowEligibility()) {
                // When online check for onboarding requirements based on the user profile
                if (isOnline && user != null) {

                    // acceptedTAndCs is compared with false, so a null value does not trigger the
                    // prompt. The checks run in a fixed order: terms, then privacy, then
                    // onboarding, then the device permission prompt. Only the first unmet one is
                    // shown.
                    if (user.acceptedTAndCs == false) {
                        // The label carries the hash code of the email rather than the email
                        // itself, e.g. "TERMS_AND_CONDITIONS_PROMPT:" followed by that number.
                        val label = (EventLabel.TERMS_AND_CONDITIONS_PROMPT.name + ":" + user.email.hashCode())
                        managerAnalytics.trackValueEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, label)
                        view?.showTermsAndConditions()
                        // Every exit from the splash stops SPLASH_DURATION. The initial data
                        // branch is the exception: InitializationSubscriber stops the trace on
                        // success.
                        performanceMonitor.stopTrace(TraceType.SPLASH_DURATION)
                        return
                    } else if (user.acceptedDataPrivacy == false) {
                        val label = (EventLabel.DATA_PRIVACY_POLICY.name + ":" + user.email.hashCode())
                        managerAnalytics.trackValueEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, label)
                        view?.showDataPrivacy()
                        performanceMonitor.stopTrace(TraceType.SPLASH_DURATION)
                        return
                    } else if (user.onboardingStatus == OnboardingStatus.INCOMPLETE) {
                        view?.showOnboarding()
                        performanceMonitor.stopTrace(TraceType.SPLASH_DURATION)
                        return
                    } else if (!managerDeviceSensors.hasAskedForPermissions()) {
                        view?.showDeviceTrackingPrompt()
                        performanceMonitor.stopTrace(TraceType.SPLASH_DURATION)
                        return
                    } else {
                        // The user has completed onboarding: the branch above for an offline or
                        // signed-out user runs from now on.
                        managerPreferences.preferences.setOnboarded()
                        // InitializationSubscriber handles the result. Adding the subscription to
                        // disposables lets the presenter dispose of it.
                        val end = restClientForInit.get().getInitialData(
                                InitializationSubscriber(this),
                                ZoneId.systemDefault())
                        disposables.add(end)
                        return
                    }
                } else {
                    var useSso = false
                    // With no server config, or with sso missing or disabled, the account type
                    // comes from the local configuration.
                    val config = remoteConfig.serverConfig.holder.model

                    if (config != null) {
                        val sso = config.sso
                        useSso = sso != null && sso.enabled
                    }

                    val accountType = if (useSso) AccountType.LOGIN_SSO else configuration.getAccountType()
                    view?.navigateToLogin(accountType)
                    performanceMonitor.stopTrace(TraceType.SPLASH_DURATION)
                    return
                }
            } else {
                view?.showEligibilityCheck()
                performanceMonitor.stopTrace(TraceType.SPLASH_DURATION)
                return
            }
        }
        // Not signed in and not onboarded: show login
        view?.showLogin()
        performanceMonitor.stopTrace(TraceType.SPLASH_DURATION)
    }

    /** Completes once the start-up checks have passed, before the splash moves on. */
    @JvmField
    val startupCallback: CompletableSubject = CompletableSubject.create()

    /** Moves on from the splash to the screen the user's state calls for. */
    fun proceed() = checkNavigation()

    fun onErrorInitializing() {
        view?.showInitError()
        // Marks initialisation as failed, so signedIn never stays true after an error.
        managerStartup.signedIn = false
    }

    /**
     * Start the timer that allows the loading to show. This can be retrieved from the
     * [RemoteConfigReader]. Default interval is 1500 ms.
     */
    fun startSplashTimer() {
        val user = loginManager.getStoredUserProfile()

        // The duration is 1500 ms unless the server config has mimedor values, in which case
        // splashDuration replaces it.
        var duration: Long = 1500
        var url: String? = null
        val config = remoteConfig.serverConfig.holder.model

        if (config != null) {
            val pre = config.mimedor
            pre?.let {
                duration = pre.splashDuration
            }
        }

        /* Show the organisation's branding when it is dual branded */
        val isDualBranded = user?.organisation?.dualBranded ?: false

        if (user != null) {
            url = user.organisation?.image?.url220x220
        }

        // The logo is shown only for a dual-branded organisation whose 220x220 image URL is
        // non-empty. With no stored user, no logo is shown.
        if (isDualBranded && !url.isNullOrEmpty()) {
            view?.showOrganisationLogo(url)
        }

        // The timer runs on the IO scheduler and its result is delivered on the UI scheduler. The
        // subscription is handed to bindLifecycle.
        val timer = Single.timer(duration, TimeUnit.MILLISECONDS, ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(EntryPresenterCallback(this, 4), EntryPresenterCallback(this, 5))
        bindLifecycle(timer)
    }

    /**
     * Screens and states the splash screen can show or navigate to.
     */
    interface SplashView {

        fun showLoginPrompt()

        fun showLoading()

        fun showMainContent()

        fun showDataPrivacy()

        fun showTermsAndConditions()

        fun showError(e: ResponseException)

        fun showLogin()

        /**
         * Navigate to the main screen, optionally with a deep link.
         */
        fun navigateToMain(deeplink: Uri?)

        /**
         * Navigate to the login flow for the given account type.
         */
        fun navigateToLogin(accountType: AccountType)

        /**
         * Display the eligibility check.
         */
        fun showEligibilityCheck()

        fun showOnboarding()

        /**
         * Initialisation error.
         */
        fun showInitError()

        fun showDeviceTrackingPrompt()

        fun showOrganisationLogo(logoUrl: String?)
    }
}
