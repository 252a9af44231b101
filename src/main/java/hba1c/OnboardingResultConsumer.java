/*
 * Handles the outcome of onboarding requests as one RxJava consumer chosen by type. Type 0
 * receives the updated profile, saves it, reports result -1 (Activity.RESULT_OK), logs a
 * tutorial_complete analytics event and finishes. Type 1 logs a failed profile update and shows a
 * user-facing message. Any other type shows the error's own message.
 */
package hba1c;

import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.ui.onboarding.OnboardingActivity;

import io.reactivex.functions.Consumer;

import logging.Logger2;

public final class OnboardingResultConsumer implements Consumer {
    public final int type;
    public final com.lorriro.ui.onboarding.OnboardingActivity activity;
    
    @Override
    public final void accept(final Object o) {
        switch (type) {
            case 0: {
                final OnboardingActivity instance3 = activity;
                final UserProfile userProfile = (UserProfile)o;
                Logger2.debug("Successfully updated user profile");
                instance3.userManager.saveProfile(userProfile);
                // The result is set before finish so the caller receives RESULT_OK; the analytics
                // event is logged with no parameters.
                instance3.setResult(-1);
                ((ManagerAnalytics)instance3.getAnalytics().get()).eventTracker.analytics.logEvent("tutorial_complete", null);
                instance3.finish();
                return;
            }
            case 1: {
                final OnboardingActivity instance2 = activity;
                final Throwable t2 = (Throwable)o;
                Logger2.error(t2, "Failed to update user profile");
                // Wrapping the throwable in ResponseException supplies the display message instead
                // of its raw text.
                instance2.showError(new ResponseException(t2).getDisplayMessage());
                return;
            }
            default: {
                final OnboardingActivity instance = activity;
                final Throwable t = (Throwable)o;
                // The raw message is shown as is, and it can be null.
                instance.showError(t.getMessage());
                return;
            }
        }
    }

    public OnboardingResultConsumer(final OnboardingActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }
}
