package app.onboarding2

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.hba1c.ActivityUiKt
import com.cigna.bodyandmind.R

/**
 * Picks the journey; the answer decides which journey steps follow.
 */
class JourneyTypeFragment : SimpleOnboardingStep(R.string.onboarding_journey_title, R.string.onboarding_journey_message) {

    private var group: RadioGroup? = null

    override fun getFragmentTag(): String = TAG

    override fun setupContent(container: ViewGroup) {
        val radioGroup = RadioGroup(container.context)
        JOURNEYS.forEachIndexed { index, (_, label) ->
            radioGroup.addView(RadioButton(container.context).apply {
                id = index + 1
                setText(label)
            })
        }
        container.addView(radioGroup)
        group = radioGroup
    }

    override fun saveSelections(): Boolean {
        val checked = group?.checkedRadioButtonId ?: -1
        if (checked <= 0) {
            onboardingActivity?.let { ActivityUiKt.showSnackbarResource(it, R.string.please_select_one_option) }
            return false
        }
        val info = onboardingActivity?.onboardingInfo ?: return false
        JOURNEYS.forEachIndexed { index, (key, _) ->
            if (index + 1 == checked) info.setAnswer(key, "true")
        }
        return true
    }

    companion object {
        const val TAG = "JourneyTypeFragment"

        private val JOURNEYS = listOf(
            "pregnancy" to R.string.journey_pregnancy,
            "diabetes" to R.string.journey_diabetes,
            "prediabetes-v2" to R.string.journey_prediabetes,
            "quit-smoking" to R.string.journey_smoking,
            "stress-management-v2" to R.string.journey_stress,
            "general" to R.string.journey_general
        )
    }
}
