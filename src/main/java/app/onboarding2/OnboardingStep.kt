package app.onboarding2

import app.base.BaseFragment
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.ui.onboarding.OnboardingActivity
import dagger.internal.DoubleCheck

/**
 * One step of the onboarding wizard, found by its tag.
 */
abstract class OnboardingStep : BaseFragment() {

    abstract fun getStepTag(): String

    /**
     * Stores the step's answers; false keeps the user on the step.
     */
    open fun saveSelections(): Boolean = true

    open fun onLeave() {}

    open fun onEnter() {}

    open fun shouldSkip(activity: OnboardingActivity): Boolean = false

    open fun getEnterAnim(): Int = R.anim.slide_in_right

    open fun getExitAnim(): Int = R.anim.slide_out_left

    open fun getPopEnterAnim(): Int = R.anim.slide_in_left

    open fun getPopExitAnim(): Int = R.anim.slide_out_right

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
    }
}
