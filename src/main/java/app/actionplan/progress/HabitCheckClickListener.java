/*
 * Begins removing today's check-off for a habit. The tick icon becomes a full green circle and is
 * disabled, the row's actions and badge are hidden, and a scale animation plays on the tick label
 * while a progress bar shows. When the animation ends, HabitTickAnimationListener deletes today's
 * completed task for the habit.
 */
package app.actionplan.progress;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.lanmetix.Habit;

public class HabitCheckClickListener implements View.OnClickListener {

    public final DapHabitAdapter.HabitRowHolder holder;
    public final Habit habit;

    public HabitCheckClickListener(DapHabitAdapter.HabitRowHolder holder, Habit habit) {
        this.holder = holder;
        this.habit = habit;
    }

    @Override
    public void onClick(View view) {
        // The tap is accepted only when the tick image exists and is fully opaque, so taps at any
        // alpha below 1 are ignored.
        boolean animationDone = holder.views.tickImage != null && holder.views.tickImage.getAlpha() == 1f;
        if (holder.adapter.callbacks != null && holder.itemView.getTag() != null && animationDone) {
            int position = holder.getAdapterPosition();
            ((ActionPlanProgressFragment) holder.adapter.callbacks).scrollToHabit(position);
            ((ImageView) holder.views.tickImage).setImageDrawable(holder.adapter.context.getResources().getDrawable(R.drawable.ic_tick_circle_green_full));
            ((ImageView) holder.views.tickImage).setEnabled(false);
            ((ImageView) holder.views.tickImage).setBackgroundDrawable(null);
            // The tick label is emptied and disabled, leaving it only as the surface the animation
            // scales.
            holder.views.tickLabel.setText("");
            holder.views.tickLabel.setVisibility(View.VISIBLE);
            holder.views.tickLabel.setEnabled(false);
            holder.views.tickBadge.setVisibility(View.GONE);
            holder.hideActions();
            // start tick animation
            Animation.AnimationListener animationListener = new HabitTickAnimationListener(holder, habit);
            // X scales from 0 to 1 while Y stays at 1. The pivot is 15% of the label's width and
            // its bottom edge, so the label grows outward from near its left side.
            Animation tickAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.15f, Animation.RELATIVE_TO_SELF, 1f);
            // fillAfter keeps the full scale after the 500 ms run instead of snapping back to 0.
            tickAnimation.setFillAfter(true);
            tickAnimation.setDuration(500);
            tickAnimation.setAnimationListener(animationListener);
            holder.views.tickLabel.startAnimation(tickAnimation);
            ((ProgressBar) holder.views.checkProgress).setVisibility(View.VISIBLE);

        }
    }
}
