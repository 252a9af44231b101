package evravia;

import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.ui.plans.PlansMainFragment;

import io.reactivex.functions.Consumer;

/**
 * Mode 0 keeps the fetched profile and loads the plans its focus calls for; mode 4 (enrolled in a
 * plan) loads them again; modes 1 and 5 show a failed fetch or enrolment.
 */
public final class PlanSubscriber implements Consumer<Object> {
    public final PlansMainFragment fragment;
    public final int mode;

    public PlanSubscriber(PlansMainFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        if (mode == 0) {
            fragment.loginManager.saveUserProfile((UserProfile) value);
            fragment.loadPlans();
        } else if (mode == 4) {
            fragment.loadPlans();
        } else {
            Throwable error = (Throwable) value;
            fragment.showLoadError(error instanceof ResponseException ? (ResponseException) error : new ResponseException(error));
        }
    }
}
