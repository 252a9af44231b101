package app.onboarding.medication

import android.view.View
import app.profile.DatePickerListener
import com.lorriro.feature.settings.profile.details.medication.MedicationActivity
import com.lorriro.feature.settings.profile.details.medication.MedicationDueDateFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationEstimatedDateFragment
import com.lorriro.ui.onboarding.OnboardingActivity
import dates.CalendarFactory
import pickers.DueDatePickerDialog

/**
 * Click listener of the due date screen: type 0 opens the due date picker,
 * any other type opens the estimated date screen.
 */
class MedicationDateClickListener(val dueDateFragment: MedicationDueDateFragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val pregnancyInfo = dueDateFragment.journeyInfo
                val calendar = CalendarFactory.toCalendar(pregnancyInfo?.dueDate)
                val listener = DatePickerListener(dueDateFragment)
                val context = dueDateFragment.context
                // A fragment that is no longer attached has a null context, so in that case no
                // picker is shown.
                if (context != null) {
                    DueDatePickerDialog(context, listener, calendar, 0L, 280L).show()
                }
            }
            else -> {
                // Shown by the host activity: MedicationActivity, or the onboarding wizard over
                // its due date step.
                val fragment = MedicationEstimatedDateFragment()
                (dueDateFragment.activity as? MedicationActivity)?.showFragment(fragment)
                    ?: (dueDateFragment.activity as OnboardingActivity).showOverStep(fragment)
            }
        }
    }
}
