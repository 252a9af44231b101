package com.lorriro.feature.settings.profile.details.medication

import app.onboarding.medication.MedicationPreDiabetesFragment
import hba1c.Hba1cValue

/**
 * Bound to the fragment passed in, so each Hba1cValue chosen in the dialog goes to that fragment's
 * setHba1cValue.
 */
class RestoreStateDialogClickFunction(private val fragment: MedicationPreDiabetesFragment) : (Hba1cValue) -> Unit {

    override fun invoke(p1: Hba1cValue) {
        fragment.setHba1cValue(p1)
    }
}
