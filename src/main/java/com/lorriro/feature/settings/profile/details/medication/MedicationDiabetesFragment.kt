/*
 * Collects whether the user takes diabetes medication (yes or no, then oral and/or insulin) plus
 * an HbA1c value, and hands the result to the host presenter's view. onViewCreated pre-fills the
 * controls from an optional DiabetesInfo argument; onDialogClick shows and stores each HbA1c value
 * picked in the dialog; submit validates the choices and builds a new DiabetesInfo. The binding
 * exists only between createView and onDestroyView, and every method that dereferences it must run
 * inside that window. setupViews also re-attaches the value listener to an HbA1c dialog that is
 * already shown.
 */
package com.lorriro.feature.settings.profile.details.medication

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat

import app.hba1c.showSnackbarResId
import app.inject.AppComponentImpl
import app.onboarding.medication.MedicationBaseFragment
import app.onboarding.medication.MedicationOptionClickListener
import app.onboarding.medication.ScreenLabelBuilder
import app.viewstate.MedicationDiabetesBinding

import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.DiabetesMedicationType

import hba1c.Hba1cDialogFragment
import hba1c.Hba1cValue

open class MedicationDiabetesFragment : MedicationBaseFragment() {

    private var binding: MedicationDiabetesBinding? = null
    /**
     * Stays at Hba1cValue(0f) and is submitted as is unless onDialogClick has been called by the
     * argument pre-fill or the dialog.
     */
    private var hba1cValue = Hba1cValue(0f)
    private val screenLabel: String

    init {
        // Screen name followed by any extra label parts, separated by "/"
        val parts = ScreenLabelBuilder.partsIterator()
        // With parts "a" and "b" the label becomes "MedicationDiabetesFragment/a/b"; with no parts
        // it is the bare name.
        var label = "MedicationDiabetesFragment"
        while (parts.hasNext()) {
            label = "$label/${parts.next()}"
        }
        screenLabel = label
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        MedicationDiabetesBinding.inflate(inflater, parent, false).also { binding = it }.root

    override val title: String get() = getString(R.string.onboarding_diabetes_title)

    override fun setupViews() {
        // binding is non-null only between createView() and onDestroyView(); calling this outside that window
        // throws.
        binding!!.apply {
            // The three views share one listener class, told apart only by the integer passed
            // alongside this fragment.
            medicationYes.setOnClickListener(MedicationOptionClickListener(this@MedicationDiabetesFragment, 0))
            medicationNo.setOnClickListener(MedicationOptionClickListener(this@MedicationDiabetesFragment, 1))
            hba1cText.setOnClickListener(MedicationOptionClickListener(this@MedicationDiabetesFragment, 2))
        }

        // If a dialog tagged "Hba1cDialog" is already in the parent manager, its picked values are
        // routed to onDialogClick again; otherwise the as? cast gives null and nothing is set.
        with(parentFragmentManager) {
            (findFragmentByTag("Hba1cDialog") as? Hba1cDialogFragment)?.apply {
                valueListener = this@MedicationDiabetesFragment::onDialogClick
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (LorriroApp.instance.appComponent as AppComponentImpl).injectFragment(this)
        // With no argument, neither yes nor no is checked but the oral and insulin options are
        // still disabled; an empty medication list restores the "No" answer.
        arguments?.getParcelable<DiabetesInfo>("args_diabetes_info")?.apply {
            onDialogClick(Hba1cValue(hba1c))
            if (medication.isNotEmpty()) {
                binding!!.medicationYes.isChecked = true
                medication.forEach {
                    // Types other than ORAL and INSULIN are ignored; for example, [ORAL] checks
                    // Yes and oral but leaves insulin unchecked.
                    when {
                        it == DiabetesMedicationType.ORAL -> binding!!.oralMedication.isChecked = true
                        it == DiabetesMedicationType.INSULIN -> binding!!.insulin.isChecked = true
                    }
                }
            } else {
                binding!!.medicationNo.isChecked = true
                setMedicationOptionsEnabled(false)
            }
        } ?: run {
            setMedicationOptionsEnabled(false)
        }
        // The two labels are joined with no separator.
        trackPageViewLabel(EventLabel.ONBOARDING.toString() + (EventLabel.DIABETES_MANAGEMENT))
    }

    /**
     * Returns true only when No is checked, or Yes is checked with at least one of oral or
     * insulin; otherwise it shows a snackbar and returns false.
     */
    fun submit(): Boolean {
        with(binding!!) {
            if (!medicationYes.isChecked && !medicationNo.isChecked) {
                view?.showSnackbarResId(R.string.please_select_one_option)
                return false
            }
            // Yes with neither box checked fails this test and falls through to the "one or more"
            // message.
            if (!medicationYes.isChecked || oralMedication.isChecked || insulin.isChecked) {
                val wholeNumber = hba1cValue.percentageValue
                // The list stays empty when No is checked; Yes with insulin only gives [INSULIN].
                val diabetesMeds = mutableListOf<DiabetesMedicationType>().apply {
                    if (medicationYes.isChecked) {
                        if (oralMedication.isChecked) add(DiabetesMedicationType.ORAL)
                        if (insulin.isChecked) add(DiabetesMedicationType.INSULIN)
                    }
                }
                val diabetesInfo = DiabetesInfo(diabetesMeds, wholeNumber)
                // If the host has no view, nothing is shown, yet the event is still tracked and
                // true is returned.
                hostPresenter.view?.showDiabetesInfo(diabetesInfo, false)
                trackEvent(EventCategory.ONBOARDING, EventAction.CLICK, EventLabel.DIABETES_MANAGEMENT)
                return true
            }
            view?.showSnackbarResId(R.string.please_select_one_or_more_option)
            return false
        }
    }

    override val pageLabel: String get() = screenLabel

    /**
     * The text is updated before the value is stored, and the formatting is left to
     * hba1cPresenter.
     */
    fun onDialogClick(hba1cValue: Hba1cValue) {
        binding!!.hba1cText.text = hba1cPresenter.formatValue(hba1cValue)
        this.hba1cValue = hba1cValue
    }

    /**
     * Disabling dims the medication texts and tints and unchecks both boxes, so a later submit
     * cannot carry stale oral or insulin choices.
     */
    fun setMedicationOptionsEnabled(enabled: Boolean) {
        var textColor = ContextCompat.getColor(requireContext(), R.color.branding_masthead_contrast)
        if (!enabled) {
            // Alpha 90 of 255 leaves the colour at roughly 35% opacity.
            textColor = ColorUtils.setAlphaComponent(textColor, 90)
        }
        binding!!.let {
            it.medicationType.setTextColor(textColor)
            it.oralMedication.setTextColor(textColor)
            it.insulin.setTextColor(textColor)
            // The unchecked and checked states get the same colour, so a box's tint does not
            // change when it is toggled.
            val colorStates = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(textColor, textColor)
            val colorStateList = ColorStateList(colorStates, colors)
            it.oralMedication.buttonTintList = colorStateList
            it.insulin.buttonTintList = colorStateList
            it.insulin.isEnabled = enabled
            it.oralMedication.isEnabled = enabled
            // Enabling leaves the boxes as they are; only disabling clears them.
            if (!enabled) {
                it.insulin.isChecked = false
                it.oralMedication.isChecked = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any call that dereferences binding throws until createView runs again.
        binding = null
    }
}
