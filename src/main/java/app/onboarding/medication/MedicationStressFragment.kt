/*
 * Runs the stress step of the medication flow. setupViews, run from the base onViewCreated, moves
 * the seek bar to the stress level passed in the arguments. onNextClicked reads the bar's value
 * back, logs it as a StressInfo and shows it on the host presenter's view.
 */
package app.onboarding.medication

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.feature.settings.profile.details.medication.MedicationActivity
import com.lorriro.rest.model.me.StressInfo
import logging.Logger
import app.databinding.MedicationStressBinding

open class MedicationStressFragment : MedicationBaseFragment() {

    /**
     * Fixed at construction: the class name, then each ScreenLabelBuilder segment after a slash.
     */
    public override val pageLabel: String = with(StringBuilder()) {
        append("MedicationStressFragment")
        ScreenLabelBuilder.segments().forEach { segment ->
            append("/")
            append(segment)
        }
        toString()
    }

    private var binding: MedicationStressBinding? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return MedicationStressBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override val title: String
        get() = getString(R.string.onboarding_stress_title)

    override fun setupViews() {
        val args = arguments
        // With no arguments or no stored StressInfo, the seek bar keeps its own starting value.
        if (args != null) {
            val info = requireArguments().getParcelable<StressInfo>("args_stress_info")
            if (info != null) {
                binding!!.stressSeekBar.setBubbleValue(info.stressLevel)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    fun onNextClicked(): Boolean {
        val level = binding!!.stressSeekBar.bubbleValue
        val stressInfo = StressInfo(level)
        Logger.info("storeStressDetail: %s", stressInfo.toString())

        // If no view is attached to the host presenter, nothing is shown, but the click still
        // returns true.
        val presenter = hostPresenter
        val basePresenterView = presenter.view as LifestylePresenter.LifestyleView?
        basePresenterView?.showStressInfo(stressInfo)

        trackEvent(EventCategory.ONBOARDING, EventAction.CLICK, EventLabel.SMOKING_MANAGEMENT)
        return true
    }
}
