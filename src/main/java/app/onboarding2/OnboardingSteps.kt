package app.onboarding2

import android.view.View
import com.cigna.bodyandmind.R
import app.onboarding.medication.MedicationStressFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationDiabetesFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationDueDateFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationSmokingFragment
import com.lorriro.ui.onboarding.OnboardingActivity

// The steps of the onboarding wizard; OnboardingFragmentNavigator decides their order. The
// condition steps are the profile's medication screens; the others ask nothing beyond Next.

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
 * (its ProfileDetailsFragment is missing; the settings' one is written for ProfileDetailsActivity).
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

class LocationReworkFragment : SimpleOnboardingStep(R.string.onboarding_location_title, R.string.onboarding_location_message) {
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
