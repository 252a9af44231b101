package app.onboarding2;

import android.content.Context;

import com.lorriro.rest.model.onboarding.Focus;
import com.lorriro.rest.model.onboarding.OnboardingInfo;
import com.lorriro.ui.onboarding.OnboardingActivity;

/**
 * The onboarding step where the user picks a focus. A tapped FocusAdapter row (ClickHandler kind 1)
 * is kept here and in the activity's answers.
 */
public class OnboardingFocusFragment extends OnboardingStep {

    public static final String TAG = "OnboardingFocusFragment";

    public Focus selectedFocus;
    public OnboardingActivity onboardingActivity;

    @Override
    public String getStepTag() {
        return TAG;
    }

    @Override
    public String getPageLabel() {
        return TAG;
    }

    /** The answers collected so far, which the activity holds. */
    public OnboardingInfo getOnboardingData() {
        return onboardingActivity.onboardingInfo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onboardingActivity = (OnboardingActivity) requireActivity();
    }
}
