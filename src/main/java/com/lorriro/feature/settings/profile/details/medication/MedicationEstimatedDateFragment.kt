/*
 * Shows a single date input for the estimated due date, which cannot be typed into, and tracks the
 * page view. A click on the input is handed to a ClickDispatcher that is built with this fragment.
 * pregnancyInfo starts as a new JourneyPregnancyInfo and is public; no code in this fragment
 * writes to it.
 */
package com.lorriro.feature.settings.profile.details.medication

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.onboarding.medication.MedicationBaseFragment

import app.ui.ClickDispatcher
import app.viewstate.LinearEditBinding

import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.onboarding.JourneyPregnancyInfo

import vh.DatePickerUtils

class MedicationEstimatedDateFragment : MedicationBaseFragment() {

    private var binding: LinearEditBinding? = null
    var pregnancyInfo = JourneyPregnancyInfo()

    /**
     * parts is empty, so the label equals the title, and the lazy getString call needs the
     * fragment to be attached on first access.
     */
    private val screenLabel: String by lazy {
        val parts = ArrayList<String>()
        var label = getString(R.string.onboarding_estimated_date_title)
        for (part in parts) {
            label = "$label/$part"
        }
        label
    }

    override val pageLabel: String get() = screenLabel

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearEditBinding.inflate(inflater, parent, false).also { binding = it }.root

    override val title: String get() = getString(R.string.onboarding_estimated_date_title)

    override fun setupViews() {
        binding!!.let { b ->
            b.input.let {
                // Keyboard input is removed before the date input is set up, so the field changes
                // only through code.
                it.keyListener = null
                DatePickerUtils.setupDateInput(it)
            }
        }
        trackPageViewLabel(EventLabel.ONBOARDING.toString() + (EventLabel.DUE_DATE_ESTIMATE))

        binding!!.input.setOnClickListener(ClickDispatcher(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later calls that dereference binding throw until createView runs again.
        binding = null
    }
}
