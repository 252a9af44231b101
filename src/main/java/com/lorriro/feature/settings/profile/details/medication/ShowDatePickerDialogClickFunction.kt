package com.lorriro.feature.settings.profile.details.medication

import app.onboarding.medication.MedicationPreDiabetesFragment
import hba1c.Hba1cValue

/**
 * Hands each Hba1cValue chosen in the dialog to the fragment given here.
 */
class ShowDatePickerDialogClickFunction(private val fragment: MedicationPreDiabetesFragment) : (Hba1cValue) -> Unit {

    override fun invoke(p1: Hba1cValue) {
        fragment.setHba1cValue(p1)
    }
}
