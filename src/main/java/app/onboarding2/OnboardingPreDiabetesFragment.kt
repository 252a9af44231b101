package app.onboarding2

/**
 * The prediabetes step under the name ClickHandler kind 2 opens the HbA1c dialog for.
 */
class OnboardingPreDiabetesFragment : OnboardingPreDiabetesPresenter()
