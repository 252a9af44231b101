/*
 * Keeps the pager's arrow buttons in step with the selected habit page and tells the activity
 * which page is selected. The left arrow is off on the first page and the right arrow off on the
 * last; scroll callbacks are ignored.
 */
package app.actionplan.progress;

import androidx.viewpager2.widget.ViewPager2;

import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;
import com.lorriro.ui.views.ArrowsPagerStrip;

public class HabitPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final DapChangeHabitActivity activity;

    public HabitPageChangeListener(DapChangeHabitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // With a single habit, position 0 is also the last page: the left arrow is disabled and
        // the right arrow is left as it was, because the size check skips it.
        if (position == 0) {
            ((ArrowsPagerStrip) activity.binding.pagerStrip).setLeftEnabled(false);
            if (activity.habitIds.size() > 1) {
                ((ArrowsPagerStrip) activity.binding.pagerStrip).setRightEnabled(true);
            }
        } else if (position == activity.habitIds.size() - 1) {
            ((ArrowsPagerStrip) activity.binding.pagerStrip).setLeftEnabled(true);
            ((ArrowsPagerStrip) activity.binding.pagerStrip).setRightEnabled(false);
        } else {
            ((ArrowsPagerStrip) activity.binding.pagerStrip).setLeftEnabled(true);
            ((ArrowsPagerStrip) activity.binding.pagerStrip).setRightEnabled(true);
        }
        // Called for every selected position, after the arrows are set.
        activity.selectHabit(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
