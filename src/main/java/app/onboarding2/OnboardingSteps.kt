package app.onboarding2

import android.view.View
import com.cigna.bodyandmind.R
import com.lorriro.ui.onboarding.OnboardingActivity

// The steps of the onboarding wizard that ask nothing beyond Next; OnboardingFragmentNavigator
// decides their order.

class IntroFragment : SimpleOnboardingStep(R.string.onboarding_intro_title, R.string.onboarding_intro_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "IntroFragment"
    }
}

class PregnancyStatusFragment : SimpleOnboardingStep(R.string.onboarding_pregnancy_title, R.string.onboarding_pregnancy_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "PregnancyStatusFragment"
    }
}

class PregnancyDueDateFragment : SimpleOnboardingStep(R.string.onboarding_due_date_title, R.string.onboarding_due_date_message) {
    override fun getFragmentTag(): String = TAG

    /**
     * OnboardingClickListener goes back from the due date step, so Next here moves on itself.
     */
    override fun nextClickListener(activity: OnboardingActivity): View.OnClickListener =
        View.OnClickListener { activity.navigator.navigateTo(TAG) }

    companion object {
        const val TAG = "PregnancyDueDateFragment"
    }
}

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

class HealthConditionsFragment : SimpleOnboardingStep(R.string.onboarding_conditions_title, R.string.onboarding_conditions_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "HealthConditionsFragment"
    }
}

class DiabetesFragment : SimpleOnboardingStep(R.string.onboarding_diabetes_title, R.string.onboarding_diabetes_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "DiabetesFragment"
    }
}

class SmokingFragment : SimpleOnboardingStep(R.string.onboarding_smoking_title, R.string.onboarding_smoking_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "SmokingFragment"
    }
}

class StressManagementFragment : SimpleOnboardingStep(R.string.onboarding_stress_title, R.string.onboarding_stress_message) {
    override fun getFragmentTag(): String = TAG

    companion object {
        const val TAG = "StressManagementFragment"
    }
}
