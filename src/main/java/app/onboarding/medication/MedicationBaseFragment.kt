package app.onboarding.medication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.onboarding2.OnboardingStep
import com.cigna.bodyandmind.R
import com.lorriro.feature.settings.profile.details.medication.MedicationActivity
import com.lorriro.rest.model.onboarding.OnboardingInfo
import com.lorriro.ui.onboarding.OnboardingActivity
import hba1c.Hba1cPresenter
import hba1c.OnboardingClickListener

/**
 * Hosted by MedicationActivity (from the profile) or by OnboardingActivity, where it is a step of
 * the wizard under its class name, shown with the step's title and Next.
 */
abstract class MedicationBaseFragment : OnboardingStep() {

    lateinit var hba1cPresenter: Hba1cPresenter

    val onboardingInfo: OnboardingInfo
        get() = (activity as? MedicationActivity)?.onboardingInfo ?: (activity as OnboardingActivity).onboardingInfo

    /** The host's presenter, whose view takes the saved answers. */
    val hostPresenter: LifestylePresenter
        get() = (activity as? MedicationActivity)?.presenter ?: (activity as OnboardingActivity).presenter

    override fun getStepTag(): String = javaClass.simpleName

    override fun injectComponent(component: AppComponent) {
        (component as AppComponentImpl).injectFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val contentView = createView(inflater, container)

        val title = title
        // In the wizard the step shows its title above the form and Next below it.
        val activity = activity as? MedicationActivity ?: return onboardingStepView(inflater, container, contentView)
        // A null title leaves the action bar title unchanged.
        if (title != null) {
            activity.supportActionBar?.title = title
        }

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subclasses that override onViewCreated must call super, or setupViews never runs.
        setupViews()
    }

    /**
     * Creates the content view.
     */
    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Setup views.
     */
    abstract fun setupViews()

    /**
     * Title for this view.
     */
    abstract val title: String?

    private fun onboardingStepView(inflater: LayoutInflater, container: ViewGroup?, contentView: View): View {
        val step = inflater.inflate(R.layout.fragment_onboarding_step, container, false)
        step.findViewById<TextView>(R.id.title).text = title
        step.findViewById<View>(R.id.description).visibility = View.GONE
        step.findViewById<ViewGroup>(R.id.list_container).addView(contentView)
        step.findViewById<View>(R.id.nextButton).apply {
            tag = getStepTag()
            setOnClickListener(nextClickListener(requireActivity() as OnboardingActivity))
        }
        return step
    }

    /** Next of the wizard: leaves the step through the navigator. */
    open fun nextClickListener(activity: OnboardingActivity): View.OnClickListener = OnboardingClickListener(activity, 0)
}
