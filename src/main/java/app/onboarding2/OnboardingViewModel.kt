package app.onboarding2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorriro.rest.model.me.units.UserAccountUnits
import com.lorriro.rest.model.onboarding.OnboardingInfo

/**
 * The answers the onboarding steps hand to OnboardingActivity, and the wizard's steps: kept while
 * the activity is recreated (a turned phone).
 */
class OnboardingViewModel : ViewModel() {
    val fragmentTags = arrayListOf(IntroFragment.TAG, JourneyTypeFragment.TAG)
    val onboardingInfo = OnboardingInfo()

    val userAccountUnits = MutableLiveData<UserAccountUnits>()

    fun setUserAccountUnits(units: UserAccountUnits) {
        userAccountUnits.value = units
    }
}
