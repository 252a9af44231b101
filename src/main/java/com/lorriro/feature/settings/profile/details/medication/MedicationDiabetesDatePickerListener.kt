/*
 * Forwards each Hba1cValue it is invoked with to the owner fragment's onDialogClick.
 */
package com.lorriro.feature.settings.profile.details.medication

import hba1c.Hba1cValue

class MedicationDiabetesDatePickerListener(owner: MedicationDiabetesFragment) : Function1<Hba1cValue, Unit> by
        owner::onDialogClick
