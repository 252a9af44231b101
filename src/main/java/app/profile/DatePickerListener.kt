package app.profile

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.lorriro.feature.settings.profile.details.medication.MedicationActivity
import com.lorriro.feature.settings.profile.details.medication.MedicationDueDateFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationEstimatedDateFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationSmokingFragment
import app.onboarding.medication.LifestylePresenter
import app.onboarding2.OnboardingDateFragment
import com.lorriro.rest.model.onboarding.JourneyPregnancyInfo
import com.lorriro.ui.account.fragments.MimedorRegisterFragment
import org.threeten.bp.LocalDate

/**
 * Hands the date picked in a date picker to the screen that opened it.
 */
class DatePickerListener private constructor(private val target: Any, private val kind: Int) :
    DatePickerDialog.OnDateSetListener {

    constructor(fragment: MimedorRegisterFragment) : this(fragment, 0)
    constructor(fragment: MedicationDueDateFragment) : this(fragment, 1)
    constructor(fragment: MedicationEstimatedDateFragment) : this(fragment, 2)
    constructor(fragment: MedicationSmokingFragment) : this(fragment, 3)
    constructor(fragment: OnboardingDateFragment) : this(fragment, 4)

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months run 0 to 11.
        val date = LocalDate.of(year, month + 1, dayOfMonth)
        when (kind) {
            // The sign-up form's birthday, sent with the registration.
            0 -> (target as MimedorRegisterFragment).showBirthday(date)
            1 -> (target as MedicationDueDateFragment).run {
                journeyInfo?.dueDate = date
                showDueDate(date)
            }
            // The last period's first day gives the due date, 280 days later.
            // The host (MedicationActivity, or the onboarding wizard) takes it as the due date.
            2 -> (target as MedicationEstimatedDateFragment).let { fragment ->
                fragment.pregnancyInfo.lastPeriodStartedDate = date
                fragment.view?.findViewById<android.widget.TextView>(com.cigna.bodyandmind.R.id.tag_edit)?.text =
                    date.format(org.threeten.bp.format.DateTimeFormatter.ofLocalizedDate(org.threeten.bp.format.FormatStyle.MEDIUM))
                (fragment.activity as? LifestylePresenter.LifestyleView)?.showDueDate(date.plusDays(280))
            }
            // The onboarding date step: the picked day is the pregnancy's due date.
            4 -> ((target as OnboardingDateFragment).onboardingActivity?.onboardingInfo?.journeyInfo as? JourneyPregnancyInfo)?.run {
                dueDate = date
                isDueDateSelected = true
            }
            // The smoking screen keeps the picked quit date (saveSmokingInfo sends it) and shows it.
            else -> (target as MedicationSmokingFragment).run {
                stoppingDate = date
                displayStopDate(date)
            }
        }
    }
}
