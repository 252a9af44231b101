/*
 * Drives the onboarding wizard. The navigator's fragment tags and the collected answers live in an
 * OnboardingViewModel, so they survive the activity being recreated, and the first step is only
 * opened on a fresh start. A LifestylePresenter has this activity as its view and writes each
 * reported answer into onboardingInfo. At the end, submitProfile sends one profile update with the
 * onboarding status set to complete, and hands success and failure to OnboardingResultConsumer
 * with kinds 0 and 1. The background subscriptions sit in the base disposable, which cleanUp
 * clears.
 */
package com.lorriro.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.di.UserService
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.onboarding.medication.LifestylePresenter
import app.onboarding2.OnboardingStep
import app.onboarding2.IntroFragment
import app.onboarding2.OnboardingViewModel
import app.units.ProfileUnitsPresenter
import app.units.UnitsPreferences
import com.cigna.bodyandmind.R
import com.google.android.material.snackbar.Snackbar
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.me.OnboardingStatus
import com.lorriro.rest.model.me.UpdateUserProfileRequest
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import com.lorriro.rest.model.onboarding.JourneyPregnancyInfo
import com.lorriro.rest.model.onboarding.OnboardingInfo
import dagger.Lazy
import dagger.internal.DoubleCheck
import hba1c.OnboardingFragmentNavigator
import hba1c.OnboardingResultConsumer
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import login2.UserSessionManager
import org.threeten.bp.LocalDate

/**
 * The onboarding wizard: OnboardingFragmentNavigator walks the steps, then the answers are saved
 * and the profile is marked as onboarded. RESULT_OK once that is done. The condition steps are the
 * profile's medication screens; they hand their answers to this activity as its presenter's view.
 */
class OnboardingActivity : BaseActivity(), LifestylePresenter.LifestyleView {

    /**
     * Created with the activity itself; onCreate then gives it the ViewModel's tag list.
     */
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

    /**
     * Emits step tags to its subscribers; as a PublishSubject it does not replay tags sent before
     * a subscription.
     */
    @JvmField
    val stepEvents: PublishSubject<String> = PublishSubject.create()

    /**
     * Both schedulers are handed to the presenters in injectComponent, so changing them afterwards
     * only affects submitProfile, which reads them on each call.
     */
    @JvmField
    var ioScheduler: Scheduler = Schedulers.io()

    @JvmField
    var uiScheduler: Scheduler = AndroidSchedulers.mainThread()

    lateinit var restClient: UserService
    lateinit var userManager: UserSessionManager
    lateinit var unitsPresenter: ProfileUnitsPresenter
    lateinit var presenter: LifestylePresenter

    override val pageLabel: String = ""

    val analytics: Lazy<ManagerAnalytics>
        get() = managerAnalytics

    val disposables: CompositeDisposable
        get() = disposable

    val errorConsumer: Consumer<Throwable>
        get() = Consumer { OnboardingResultConsumer(this, 1).accept(it) }

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        // The base fields come first: the units presenter below reads managerAnalytics.
        injectBase(impl)
        restClient = impl.repositoryProvider.get()
        userManager = impl.userSessionManager()
        unitsPresenter = ProfileUnitsPresenter(uiScheduler, ioScheduler, restClient,
            managerAnalytics.get(), UnitsPreferences(this))
        presenter = LifestylePresenter(restClient, ioScheduler, uiScheduler)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        presenter.attachView(this)
        val model = ViewModelProvider(this).get(OnboardingViewModel::class.java)
        navigator.fragmentTags = model.fragmentTags
        onboardingInfo = model.onboardingInfo
        // Each units value the model publishes is saved through the units presenter, while this
        // activity's lifecycle lets the LiveData deliver it.
        model.userAccountUnits.observe(this) { unitsPresenter.save(it) }
        // After recreation the fragment manager restores the current step itself; navigating here
        // as well would stack a second intro.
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
        val request = UpdateUserProfileRequest().withOnboardingStatus(OnboardingStatus.COMPLETE)
        // A missing focus sends a null id, and journey info that is not pregnancy info is sent as
        // null.
        request.journeyFocus = onboardingInfo.focus?.id
        request.journeyInfo = onboardingInfo.journeyInfo as? JourneyPregnancyInfo
        // Kept in the base disposable, so cleanUp or the base class can cancel the request.
        disposable.add(restClient.updateUserProfile(request)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(OnboardingResultConsumer(this, 0), OnboardingResultConsumer(this, 1)))
    }

    /**
     * Shows [step] over the current one, as MedicationActivity shows the estimated date over the
     * due date; Next there comes back (OnboardingClickListener while the due date step is shown).
     */
    fun showOverStep(step: OnboardingStep) {
        // Replacing with the step's own tag and adding to the back stack lets Back return to the
        // step underneath.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, step, step.getStepTag())
            .addToBackStack(null)
            .commit()
    }

    override fun showDiabetesInfo(diabeteseInfo: DiabetesInfo, showSuccess: Boolean) {
        onboardingInfo.diabetesInfo = diabeteseInfo
    }

    override fun showSmokingInfo(smokingInfo: SmokingInfo) {
        onboardingInfo.smokingInfo = smokingInfo
    }

    override fun showStressInfo(stressInfo: StressInfo) {
        onboardingInfo.stressInfo = stressInfo
    }

    override fun showDueDate(dueDate: LocalDate) {
        (onboardingInfo.journeyInfo as? JourneyPregnancyInfo)?.dueDate = dueDate
    }

    override fun showError(e: ResponseException) {
        // A null display message becomes the generic error text in showError.
        showError(e.displayMessage)
    }

    override fun showProgress() {}

    /** The wizard's steps have their own Next; no save button sends requests here. */
    override fun observeRequests(): Observable<Any> = Observable.never()

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    fun cleanUp() {
        // clear disposes the running requests but keeps the container usable for later ones.
        disposable.clear()
    }

    fun showError(message: String?) {
        Snackbar.make(findViewById(R.id.container), message ?: getString(R.string.error_completing_request),
            Snackbar.LENGTH_LONG).show()
    }

    private fun injectBase(impl: AppComponentImpl) {
        modelManager = impl.trackerProvider.get()
        // DoubleCheck.lazy asks the provider once, on the first get, and returns that same
        // instance afterwards.
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }
}
