package com.lorriro.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.di.UserService
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.onboarding2.IntroFragment
import app.onboarding2.JourneyTypeFragment
import app.onboarding2.OnboardingViewModel
import app.units.ProfileUnitsPresenter
import app.units.UnitsPreferences
import com.cigna.bodyandmind.R
import com.google.android.material.snackbar.Snackbar
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.me.OnboardingStatus
import com.lorriro.rest.model.me.UpdateUserProfileRequest
import com.lorriro.rest.model.onboarding.OnboardingInfo
import dagger.Lazy
import dagger.internal.DoubleCheck
import hba1c.OnboardingFragmentNavigator
import hba1c.OnboardingResultConsumer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import login2.UserSessionManager

/**
 * The onboarding wizard: OnboardingFragmentNavigator walks the steps, then the answers are saved
 * and the profile is marked as onboarded. RESULT_OK once that is done.
 */
class OnboardingActivity : BaseActivity() {

    @JvmField
    val navigator = OnboardingFragmentNavigator(this)

    @JvmField
    var onboardingInfo = OnboardingInfo()

    @JvmField
    var dueDateShown = false

    @JvmField
    var animateFromBottom = false

    @JvmField
    var currentFragmentTag: String? = null

    /** The step the user last answered on; each answer also sends its tag on [stepEvents]. */
    @JvmField
    var currentStepTag: String? = null

    @JvmField
    val stepEvents: PublishSubject<String> = PublishSubject.create()

    @JvmField
    var ioScheduler: Scheduler = Schedulers.io()

    @JvmField
    var uiScheduler: Scheduler = AndroidSchedulers.mainThread()

    lateinit var restClient: UserService
    lateinit var userManager: UserSessionManager
    lateinit var unitsPresenter: ProfileUnitsPresenter

    override val pageLabel: String = ""

    val analytics: Lazy<ManagerAnalytics>
        get() = managerAnalytics

    val disposables: CompositeDisposable
        get() = disposable

    val errorConsumer: Consumer<Throwable>
        get() = Consumer { OnboardingResultConsumer(this, 1).accept(it) }

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        injectBase(impl)
        restClient = impl.repositoryProvider.get()
        userManager = impl.userSessionManager()
        unitsPresenter = ProfileUnitsPresenter(uiScheduler, ioScheduler, restClient,
            managerAnalytics.get(), UnitsPreferences(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        navigator.fragmentTags = arrayListOf(IntroFragment.TAG, JourneyTypeFragment.TAG)
        ViewModelProvider(this).get(OnboardingViewModel::class.java).userAccountUnits
            .observe(this) { unitsPresenter.save(it) }
        if (savedInstanceState == null) {
            navigator.navigateTo(IntroFragment.TAG)
        }
    }

    /**
     * The journey answers are saved; what is left is the profile itself.
     */
    fun finishOnboarding() {
        submitProfile()
    }

    fun submitProfile() {
        disposable.add(restClient.updateUserProfile(UpdateUserProfileRequest().withOnboardingStatus(OnboardingStatus.COMPLETE))
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(OnboardingResultConsumer(this, 0), OnboardingResultConsumer(this, 1)))
    }

    fun cleanUp() {
        disposable.clear()
    }

    fun showError(message: String?) {
        Snackbar.make(findViewById(R.id.container), message ?: getString(R.string.error_completing_request),
            Snackbar.LENGTH_LONG).show()
    }

    private fun injectBase(impl: AppComponentImpl) {
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }
}
