/*
 * A module-internal callback with the same effect: it formats the value into the text view and
 * then records selectedValue, and it throws if the binding is null.
 */
package com.lorriro.ui.onboarding.fragments

import app.onboarding2.OnboardingPreDiabetesPresenter
import hba1c.Hba1cValue

internal class Hba1cRestoreClick(val presenter:OnboardingPreDiabetesPresenter) : (Hba1cValue) -> Unit {
    override fun invoke(p1: Hba1cValue) {
        presenter.binding!!.hba1cValueText.text = presenter.formatter.format(p1)
        presenter.selectedValue = p1
    }
}
