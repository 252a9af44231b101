/*
 * Asks for a pregnancy due date and passes a valid one to the host presenter's view. setupViews
 * picks the JourneyPregnancyInfo to edit: it uses the one held by onboardingInfo when that is
 * pregnancy info, and otherwise creates a new one seeded from the "args_due_date" argument. The
 * text field cannot be typed into, so the date reaches journeyInfo and the field only through
 * other code, such as showDueDate. validateAndSubmit accepts a date from today up to 280 days
 * ahead.
 */
package com.lorriro.feature.settings.profile.details.medication

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.onboarding.medication.MedicationBaseFragment
import app.onboarding.medication.MedicationDateClickListener

import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.onboarding.JourneyPregnancyInfo

import app.databinding.MedicationDueDateBinding

import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

import vh.DatePickerUtils

open class MedicationDueDateFragment : MedicationBaseFragment() {

    private var binding: MedicationDueDateBinding? = null

    /**
     * validateAndSubmit expects dueDate to be set whenever the field holds text, because it
     * dereferences it with !!.
     */
    var journeyInfo: JourneyPregnancyInfo? = null

    /**
     * parts is empty, so the label is just the due-date title; since getString is called lazily,
     * the first read of pageLabel needs an attached fragment.
     */
    private val screenLabel: String by lazy {
        val parts = ArrayList<String>()
        var label = getString(R.string.onboarding_due_date_title)
        for (part in parts) {
            label = "$label/$part"
        }
        label
    }

    override val pageLabel: String get() = screenLabel

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        MedicationDueDateBinding.inflate(inflater, parent, false).also { binding = it }.root

    override val title: String get() = getString(R.string.onboarding_due_date_title)

    override fun setupViews() {
        // The argument date is used only when onboardingInfo does not already hold pregnancy info;
        // otherwise the block below makes journeyInfo that same shared object.
        if (onboardingInfo.journeyInfo == null ||
            !(onboardingInfo.journeyInfo is JourneyPregnancyInfo)
        ) {
            journeyInfo = JourneyPregnancyInfo()
            if (arguments != null &&
                requireArguments().containsKey("args_due_date")) {
                // A missing or null value skips the pre-fill and leaves dueDate unset.
                val date = arguments?.getSerializable("args_due_date") as LocalDate?
                date?.let {
                    journeyInfo?.dueDate = it
                    showDueDate(it)
                }
            }
        }
        onboardingInfo.journeyInfo?.let {
            if (it is JourneyPregnancyInfo) journeyInfo = it
        }

        binding!!.apply {
            // A null keyListener blocks keyboard input, so the field changes only through code
            // such as showDueDate.
            dueDateText.keyListener = null
            dueDateText.setOnClickListener(MedicationDateClickListener(this@MedicationDueDateFragment, 0))
            unknownDueDate.setOnClickListener(MedicationDateClickListener(this@MedicationDueDateFragment, 1))
        }
        // Set on every setupViews call, whether or not a date is present yet.
        journeyInfo?.isDueDateSelected = true
        DatePickerUtils.setupDateInput(binding!!.dueDateText)
        trackPageViewLabel(EventLabel.ONBOARDING.toString() + (EventLabel.DUE_DATE))
    }

    fun showDueDate(dueDate: LocalDate) {
        val formattedDate = dueDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        binding!!.let {
            // The error is cleared first, so a newly shown date is not left flagged by an earlier
            // validation failure.
            DatePickerUtils.setError(it.dueDateText, null, null)
            DatePickerUtils.setText(it.dueDateText, formattedDate)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * let is inline, so each return false leaves validateAndSubmit itself.
     */
    fun validateAndSubmit(): Boolean = binding!!.let { b ->
        if (TextUtils.isEmpty(b.dueDateText.text.toString())) {
            DatePickerUtils.setError(b.dueDateText, getString(R.string.required), null)
            return false
        }
        val dueDate = journeyInfo!!.dueDate!!
        val today = LocalDate.now()
        val difference = Period.between(today, dueDate)
        // A due date one day before today gives days = -1 and is rejected, while today itself
        // gives a zero period and passes.
        if (difference.years < 0 || difference.months < 0 || difference.days < 0) {
            DatePickerUtils.setError(b.dueDateText, getString(R.string.past_due_date_error), null)
            return false
        }
        // 40 weeks is 280 days; because isAfter is strict, a date 280 days away passes and one 281
        // days away fails.
        val dateMax = today.plusDays(40*7)
        if (dueDate.isAfter(dateMax)) {
            DatePickerUtils.setError(b.dueDateText, getString(R.string.future_due_date_error), null)
            return false
        }
        trackEvent(EventCategory.ONBOARDING, EventAction.CLICK, EventLabel.DUE_DATE)
        // If the host has no view, nothing is shown, yet the event is already tracked and true is
        // still returned.
        hostPresenter.view?.showDueDate(journeyInfo!!.dueDate!!)
        true
    }
}
