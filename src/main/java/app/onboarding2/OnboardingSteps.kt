package app.onboarding2

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.inject.AppComponent
import app.inject.AppComponentImpl
import hba1c.LocationPresenter
import hba1c.OnboardingClickListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import wrappers.ActivityLogSerializer
import com.cigna.bodyandmind.R
import app.onboarding.medication.MedicationStressFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationDiabetesFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationDueDateFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationSmokingFragment
import com.lorriro.ui.onboarding.OnboardingActivity

// The steps of the onboarding wizard; OnboardingFragmentNavigator decides their order. The
// condition steps are the profile's medication screens, the location step is LocationPresenter's
// view; the others ask nothing beyond Next.

class IntroFragment : SimpleOnboardingStep(R.string.onboarding_intro_title, R.string.onboarding_intro_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "IntroFragment"
    }
}

/**
 * Stays a message and Next: no first-commit screen asks the pregnancy status; the first commit's
 * pregnancy screens are the due date and estimated date ones, which follow.
 */
class PregnancyStatusFragment : SimpleOnboardingStep(R.string.onboarding_pregnancy_title, R.string.onboarding_pregnancy_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "PregnancyStatusFragment"
    }
}

/**
 * The due date step: the profile's due date screen. Its unknown-date link shows the estimated date
 * step over it, whose Next comes back here with the estimated date filled in.
 */
class PregnancyDueDateFragment : MedicationDueDateFragment() {
    override fun getStepTag(): String = TAG

    override fun saveSelections(): Boolean = validateAndSubmit()

    /** Back from the estimated date step: its date is shown (after the field's own state comes back). */
    override fun onViewStateRestored(savedInstanceState: android.os.Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        journeyInfo?.dueDate?.let { showDueDate(it) }
    }

    /**
     * OnboardingClickListener goes back while the due date step is shown, so Next here moves on itself.
     */
    override fun nextClickListener(activity: OnboardingActivity): View.OnClickListener =
        View.OnClickListener { activity.navigator.navigateTo(TAG) }

    companion object {
        const val TAG = "PregnancyDueDateFragment"
    }
}

/**
 * Stays a message and Next: the first commit holds no screen of its own for the profile details
 * (it only names ProfileDetailsFragment; the one added in app/profile is the settings' preference
 * screen, written for ProfileDetailsActivity and its save).
 */
class ProfileDetailsFragment : SimpleOnboardingStep(R.string.onboarding_profile_title, R.string.onboarding_profile_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "ProfileDetailsFragment"
    }
}

class WelcomeFragment : SimpleOnboardingStep(R.string.onboarding_welcome_title, R.string.onboarding_welcome_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "WelcomeFragment"
    }
}

/**
 * The location step, LocationPresenter's view: "Share my location" asks for the location
 * permission; allowed, the phone's location is sent to the profile and the wizard moves on. Next
 * skips the step.
 */
class LocationReworkFragment : SimpleOnboardingStep(R.string.onboarding_location_title, R.string.onboarding_location_message),
    LocationPresenter.LocationView {

    lateinit var presenter: LocationPresenter
    private val shareClicks = PublishSubject.create<Any>()
    private val skips = PublishSubject.create<Any>()
    private val permissionResults = PublishSubject.create<Boolean>()
    private lateinit var permissionRequest: ActivityResultLauncher<Array<String>>
    private var shareButton: Button? = null

    override fun injectComponent(component: AppComponent) {
        super.injectComponent(component)
        val impl = component as AppComponentImpl
        presenter = LocationPresenter(impl.repositoryProvider.get(), Schedulers.io(), AndroidSchedulers.mainThread(),
            impl.userSessionManager(), impl.trackerProvider.get(), impl.managerAnalyticsProvider.get(), impl.fileProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            permissionResults.onNext(granted.containsValue(true))
        }
    }

    override fun setupContent(container: ViewGroup) {
        shareButton = Button(container.context).apply {
            id = R.id.shareLocationButton
            setText(R.string.onboarding_location_share)
            setOnClickListener { shareClicks.onNext(Unit) }
            container.addView(this)
        }
    }

    override fun nextClickListener(activity: OnboardingActivity): View.OnClickListener = View.OnClickListener { skips.onNext(Unit) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        shareButton = null
        super.onDestroyView()
    }

    override fun continueClicks(): Observable<Any> = shareClicks

    override fun skipClicks(): Observable<Any> = skips

    /** The activity's own back goes to the step before; nothing here. */
    override fun backClicks(): Observable<Any> = Observable.never()

    /** Asks for the location permission (fine or coarse); true when either is allowed. */
    override fun locationEnabled(): Observable<Boolean> = permissionResults.take(1)
        .doOnSubscribe { permissionRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) }

    override fun setLoading(loading: Boolean) {
        shareButton?.isEnabled = !loading
    }

    override fun showMessage(message: String) {
        onboardingActivity?.showError(message)
    }

    override fun showPermissionRationale() {
        onboardingActivity?.showError(getString(R.string.onboarding_location_rationale))
    }

    override fun showProgress() = setLoading(true)

    override fun hideProgress() = setLoading(false)

    /** The location is saved on the profile: on to the next step. */
    override fun openSettings() = finish()

    override fun openLocationSettings() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /** Leaves the step as its Next does. */
    override fun finish() {
        val activity = onboardingActivity ?: return
        OnboardingClickListener(activity, 0).onClick(requireView().findViewById(R.id.nextButton))
    }

    override fun showError(error: ActivityLogSerializer) {
        error.exception.startResolutionForResult(requireActivity(), 1)
    }

    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "OnboardingLocationFragmentRework"
    }
}

class FinalStepFragment : SimpleOnboardingStep(R.string.onboarding_final_title, R.string.onboarding_final_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "FinalStepFragment"
    }
}

/**
 * Stays a message and Next: no first-commit screen asks for health conditions; the conditions the
 * first commit asks about are the journey steps before it.
 */
class HealthConditionsFragment : SimpleOnboardingStep(R.string.onboarding_conditions_title, R.string.onboarding_conditions_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "HealthConditionsFragment"
    }
}

/** The diabetes step: the profile's diabetes screen (medication and HbA1c). */
class DiabetesFragment : MedicationDiabetesFragment() {
    override fun getStepTag(): String = TAG

    override fun saveSelections(): Boolean = submit()

    companion object {
        const val TAG = "DiabetesFragment"
    }
}

/** The smoking step: the profile's smoking screen (cigarettes a day and quit date). */
class SmokingFragment : MedicationSmokingFragment() {
    override fun getStepTag(): String = TAG

    override fun saveSelections(): Boolean = saveSmokingInfo()

    companion object {
        const val TAG = "SmokingFragment"
    }
}

/** The stress step: the profile's stress screen (stress level). */
class StressManagementFragment : MedicationStressFragment() {
    override fun getStepTag(): String = TAG

    override fun saveSelections(): Boolean = onNextClicked()

    companion object {
        const val TAG = "StressManagementFragment"
    }
}
