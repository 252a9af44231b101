package com.lorriro.ui.onboarding.fragments;

import app.onboarding2.OnboardingPreDiabetesFragment;
import hba1c.Hba1cValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The HbA1c dialog's answer on the prediabetes step opened by ClickHandler kind 2: shown and kept
 * as the step's value, as Hba1cDialogClick does.
 */
public final class OnboardingPreDiabetesFragment$onViewCreated$1$1 implements Function1<Hba1cValue, Unit> {
    private final Hba1cDialogClick click;

    public OnboardingPreDiabetesFragment$onViewCreated$1$1(OnboardingPreDiabetesFragment fragment) {
        this.click = new Hba1cDialogClick(fragment);
    }

    @Override
    public Unit invoke(Hba1cValue value) {
        click.invoke(value);
        return Unit.INSTANCE;
    }
}
