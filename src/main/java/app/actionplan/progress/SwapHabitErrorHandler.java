/*
 * Error consumer for a habit swap request, usable from the habit-change activity or the progress
 * fragment. kind records which constructor was used and decides how target is cast in accept. Both
 * paths log the failure with the two habit ids and show an error snackbar wrapping the throwable
 * in ResponseException. The fragment path skips the snackbar when the fragment has no activity.
 */
package app.actionplan.progress;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorriro.rest.ResponseException;
import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;

import app.hba1c.ActivityUiKt;
import io.reactivex.functions.Consumer;
import logging.Logger2;

public final class SwapHabitErrorHandler implements Consumer {
    /**
     * 0 for the activity constructor, 1 for the fragment one; any value other than 0 takes the
     * default branch and is cast to the fragment.
     */
    public final int kind;
    public final Object target;
    public final int fromHabitId;
    public final int toHabitId;


    public SwapHabitErrorHandler(DapChangeHabitActivity dapChangeHabitActivity, int fromHabitId, int toHabitId) {
        this.kind = 0;
        this.target = dapChangeHabitActivity;
        this.fromHabitId = fromHabitId;
        this.toHabitId = toHabitId;
    }

    public SwapHabitErrorHandler(ActionPlanProgressFragment actionPlanProgressFragment, int fromHabitId, int toHabitId) {
        this.kind = 1;
        this.target = actionPlanProgressFragment;
        this.fromHabitId = fromHabitId;
        this.toHabitId = toHabitId;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                DapChangeHabitActivity activity = (DapChangeHabitActivity) this.target;
                // The value must be a Throwable; anything else throws ClassCastException here.
                Throwable error = (Throwable) object;
                Logger2.e(error, "Failed to swap habit %d to %d", this.fromHabitId, this.toHabitId);
                ActivityUiKt.showErrorSnackbar(activity, new ResponseException(error));
                return;
            }
            default: {
                Fragment fragment = (ActionPlanProgressFragment) this.target;
                Throwable error = (Throwable) object;
                Logger2.e(error, "Failed to swap habit %d to %d", this.fromHabitId, this.toHabitId);
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    ActivityUiKt.showErrorSnackbar(activity, new ResponseException(error));
                }
                return;
            }
        }
    }
}
