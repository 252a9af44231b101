package app.onboarding2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorriro.rest.model.me.units.UserAccountUnits

/**
 * The answers the onboarding steps hand to OnboardingActivity.
 */
class OnboardingViewModel : ViewModel() {
    val userAccountUnits = MutableLiveData<UserAccountUnits>()

    fun setUserAccountUnits(units: UserAccountUnits) {
        userAccountUnits.value = units
    }
}
