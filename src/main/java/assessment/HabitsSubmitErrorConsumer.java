package assessment;

import com.lorriro.ui.assessments.HabitSelectionActivity;

import io.reactivex.functions.Consumer;

/**
 * The picked habits could not be submitted: the error is shown and the user can try again.
 */
public final class HabitsSubmitErrorConsumer implements Consumer<Throwable> {
    public final HabitSelectionActivity activity;
    public final int kind;

    public HabitsSubmitErrorConsumer(HabitSelectionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.setLoading(false);
        activity.showError(throwable);
    }
}
