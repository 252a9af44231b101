package evravia;

import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.ui.plans.PlansMainFragment;

import io.reactivex.functions.Consumer;

/**
 * Mode 0 keeps the fetched profile and loads the plans its focus calls for; mode 1 shows a failed
 * fetch.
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
        } else {
            Throwable error = (Throwable) value;
            fragment.showLoadError(error instanceof ResponseException ? (ResponseException) error : new ResponseException(error));
        }
    }
}
