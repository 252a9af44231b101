package app.onboarding2

/**
 * The journey step: the focus step under the name the navigator walks. The chosen focus is the
 * answer that decides which journey steps follow.
 */
class JourneyTypeFragment : OnboardingFocusFragment() {

    override fun getStepTag(): String = TAG

    companion object {
        const val TAG = "JourneyTypeFragment"
    }
}
