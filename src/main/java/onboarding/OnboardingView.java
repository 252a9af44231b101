package onboarding;

/**
 * A screen of the onboarding flow.
 */
public interface OnboardingView {
}
