/*
 * Starts a habit check-off by animating the tick label's right padding over 300 ms. The padding
 * runs from its current value to the padding_xxlarge dimension. ProgressAnimatorListener receives
 * each animated value, and HabitCheckOffAnimatorListener completes the habit when the animation
 * ends.
 */
package app.actionplan.progress;

import android.animation.ValueAnimator;
import android.view.View;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.lanmetix.Habit;

import app.pelterio.ProgressAnimatorListener;

public class HabitSlideClickListener implements View.OnClickListener {

    public final DapHabitAdapter.HabitRowHolder holder;
    public final Habit habit;

    public HabitSlideClickListener(DapHabitAdapter.HabitRowHolder holder, Habit habit) {
        this.holder = holder;
        this.habit = habit;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.callbacks != null && holder.itemView.getTag() != null) {
            int position = holder.getAdapterPosition();
            ((ActionPlanProgressFragment) holder.adapter.callbacks).scrollToHabit(position);

            // Both ends are in pixels: getPaddingRight returns pixels, and getDimension converts
            // the resource to pixels.
            ValueAnimator slideAnimator = ValueAnimator
                    .ofFloat(holder.views.tickLabel.getPaddingRight(), holder.adapter.context.getResources().getDimension(R.dimen.padding_xxlarge));

            slideAnimator.addUpdateListener(new ProgressAnimatorListener(holder));
            slideAnimator.setDuration(300);
            // The check-off waits for this listener, so nothing is sent to the fragment until the
            // slide has finished.
            slideAnimator.addListener(new HabitCheckOffAnimatorListener(holder, habit));
            slideAnimator.start();
        }
    }
}
