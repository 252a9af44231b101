package app.onboarding2

import android.view.ViewGroup
import app.relations.follow.ClickHandler
import com.cigna.bodyandmind.R
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * The onboarding step that asks for a date; a tap on its content opens the date picker.
 */
class OnboardingDateFragment : SimpleOnboardingStep(R.string.onboarding_due_date_title, R.string.onboarding_due_date_message) {
    override fun getFragmentTag(): String = TAG

    override fun setupContent(container: ViewGroup) {
        container.setOnClickListener(ClickHandler(this))
    }

    /** The start of the day the given number of years from date, in epoch milliseconds. */
    fun boundaryMillis(date: LocalDate, years: Int): Long =
        date.plusYears(years.toLong()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    companion object {
        const val TAG = "OnboardingDateFragment"
    }
}
