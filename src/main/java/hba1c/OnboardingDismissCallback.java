/*
 * Closes the onboarding activity when an action dialog is dismissed, reporting result code 0,
 * Activity.RESULT_CANCELED, to the caller.
 */
package hba1c;

import android.app.Activity;

import com.lorriro.ui.onboarding.OnboardingActivity;

import dialogs.ActionDialogs;

public final class OnboardingDismissCallback implements ActionDialogs.OnDismissListener {
    public final int type;
    public final OnboardingActivity activity;
    
    @Override
    public final void onDismiss() {
        switch (type) {
            case 0: {
                final OnboardingActivity instance = activity;
                // Only type 0 runs the activity's cleanUp before finishing; every other type sets
                // the result and finishes without it.
                instance.cleanUp();
                instance.setResult(0);
                instance.finish();
                return;
            }
            default: {
                final Activity activity = this.activity;
                activity.setResult(0);
                activity.finish();
                return;
            }
        }
    }

    public OnboardingDismissCallback(final OnboardingActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }
}
