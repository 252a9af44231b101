/*
 * Handles clicks on views whose String tag names an onboarding step: type 0 leaves that step and
 * moves on through the activity's navigator, and any other type calls the step's enter hook
 * without navigating.
 */
package hba1c;

import android.view.View;

import app.onboarding2.OnboardingStep;

import com.lorriro.ui.onboarding.OnboardingActivity;

public final class OnboardingClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final com.lorriro.ui.onboarding.OnboardingActivity activity;
    
    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0: {
                final OnboardingActivity instance = activity;
                // The tag must be a String step tag; a tag with no shown fragment is tolerated and
                // only skips the hook.
                final String s = (String)view.getTag();
                final OnboardingStep fragmentByTag = instance.navigator.findFragmentByTag(s);
                if (fragmentByTag != null) {
                    fragmentByTag.onLeave();
                }
                // While the due date step is showing, a click goes back instead of navigating
                // forward. The flag is then cleared so the next click navigates normally.
                if (instance.dueDateShown) {
                    instance.onBackPressed();
                    instance.dueDateShown = false;
                } else {
                    instance.navigator.navigateTo(s);
                }
                return;
            }
            default: {
                final OnboardingActivity instance2 = activity;
                final String s2 = (String)view.getTag();
                // A missing fragment for the tag means nothing happens.
                final OnboardingStep fragmentByTag2 = instance2.navigator.findFragmentByTag(s2);
                if (fragmentByTag2 != null) {
                    fragmentByTag2.onEnter();
                }
                return;
            }
        }
    }

    public OnboardingClickListener(final OnboardingActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }
}
