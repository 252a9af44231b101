package app.onboarding.medication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.lorriro.feature.settings.profile.details.medication.MedicationActivity
import com.lorriro.rest.model.onboarding.OnboardingInfo
import hba1c.Hba1cPresenter

/**
 * Every subclass must be hosted by a MedicationActivity, because both onboardingInfo and
 * onCreateView cast the activity to that type.
 */
abstract class MedicationBaseFragment : BaseFragment() {

    lateinit var hba1cPresenter: Hba1cPresenter

    val onboardingInfo: OnboardingInfo
        get() = (activity as MedicationActivity).onboardingInfo

    override fun injectComponent(component: AppComponent) {
        (component as AppComponentImpl).injectFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val contentView = createView(inflater, container)

        val title = title
        // The cast runs even when title is null, so any other host activity fails here.
        val activity = activity as MedicationActivity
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
}
