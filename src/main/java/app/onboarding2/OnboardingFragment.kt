/*
 * Turns the platform's onCreateView into a two-argument method that subclasses write, and derives
 * the step tag and page label from getFragmentTag and getScreenName. The hosting activity is
 * reached as an OnboardingActivity only when that cast holds. The view model is scoped to the
 * activity, so every step shares it.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.ui.onboarding.OnboardingActivity

/**
 * A step with a title and its own view; its answers go to the activity's [OnboardingViewModel].
 */
abstract class OnboardingFragment : OnboardingStep() {

    abstract fun getFragmentTag(): String

    abstract fun getScreenName(): String

    abstract fun getTitle(): String

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View

    open fun hasBackButton(): Boolean = true

    open fun onBackPressed() {}

    override fun getStepTag(): String = getFragmentTag()

    override val pageLabel: String
        get() = getScreenName()

    /**
     * Null while detached or when hosted by another activity.
     */
    val onboardingActivity: OnboardingActivity?
        get() = activity as? OnboardingActivity

    /**
     * Each call returns the activity's single instance. It throws when the fragment is not
     * attached.
     */
    val onboardingViewModel: OnboardingViewModel
        get() = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)

    fun isViewAvailable(): Boolean = view != null

    fun trackEvent(label: String) {
        sendAnalytics(EventCategory.ONBOARDING, EventAction.PAGEVIEW, label)
    }

    /**
     * A null container throws here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater, container!!)
}
