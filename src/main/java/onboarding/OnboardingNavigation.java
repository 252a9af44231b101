package onboarding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Moving through the pages of the intro and onboarding screens.
 */
public final class OnboardingNavigation {

    private OnboardingNavigation() {
    }

    /**
     * Set on a pager as its page transformer. The pages keep the pager's own slide; nothing is
     * changed on them as they scroll.
     */
    public interface Callback extends ViewPager.PageTransformer {
        @Override
        default void transformPage(View page, float position) {
        }
    }
}
