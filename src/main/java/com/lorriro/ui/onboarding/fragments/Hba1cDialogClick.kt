/*
 * A callback that shows a picked Hba1cValue in the presenter's text view using its formatter, then
 * stores it as selectedValue.
 */
package com.lorriro.ui.onboarding.fragments

import app.onboarding2.OnboardingPreDiabetesPresenter
import hba1c.Hba1cValue

class Hba1cDialogClick(val presenter:OnboardingPreDiabetesPresenter) : (Hba1cValue) -> Unit {
    override fun invoke(p1: Hba1cValue) {
        presenter.binding!!.hba1cValueText.text = presenter.formatter.format(p1)
        presenter.selectedValue = p1
    }
}
