package com.lorriro.feature.settings.profile.details.medication

import app.onboarding.medication.MedicationPreDiabetesFragment
import hba1c.Hba1cValue
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The fragment given here is the bound receiver, which is why the cast in invoke holds for every
 * call.
 */
class ShowDatePickerDialogClickFunction(fragment: MedicationPreDiabetesFragment) :
        FunctionReferenceImpl(
                1,
                fragment,
                MedicationPreDiabetesFragment::class.java,
                "onDialogClick",
                "onDialogClick(Lcom/lorriro/ui/onboarding/Hba1cValue;)V",
                0
        ),
        (Hba1cValue) -> Unit {

    override fun invoke(p1: Hba1cValue) {
        (receiver as MedicationPreDiabetesFragment).onDialogClick(p1)
    }
}
