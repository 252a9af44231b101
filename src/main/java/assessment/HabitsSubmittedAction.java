package assessment;

import com.lorriro.ui.assessments.HabitSelectionActivity;

import io.reactivex.functions.Action;

/**
 * The picked habits are submitted: the plan exists, so the habit selection closes.
 */
public final class HabitsSubmittedAction implements Action {
    public final HabitSelectionActivity activity;
    public final int kind;

    public HabitsSubmittedAction(HabitSelectionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.setLoading(false);
        activity.finish();
    }
}
