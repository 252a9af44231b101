/*
 * Single Rx consumer the dashboard uses for two jobs chosen by type: binding a loaded widget into
 * the fragment, or turning an error into a snackbar message.
 */
package app.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.hba1c.ActivityUiKt;
import app.rest.errors.ErrorMessageResolver;

import com.lorriro.rest.ResponseException;
import com.lorriro.storage.model.Widget;

import io.reactivex.functions.Consumer;

public final class DashboardResultHandler implements Consumer {
    public final int type;
    public final BaseDashboardFragment target;

    public DashboardResultHandler(BaseDashboardFragment dashboardFragment, int type) {
        this.type = type;
        this.target = dashboardFragment;
    }

    // Type 0 handles a loaded widget, any other type handles an error
    @Override
    public final void accept(Object it) {
        switch (type) {
            case 0: {
                BaseDashboardFragment fragment = this.target;
                // Widget and currentValue are set before bindWidget, which reads both.
                fragment.currentValue = (fragment.widget = (Widget) it).getGoalValue();
                fragment.bindWidget();
                return;
            }
            default: {
                Fragment fragment = this.target;
                Throwable throwable = (Throwable) it;
                int requestCode = BaseDashboardFragment.requestCode;
                // The throwable is wrapped in ResponseException for the resolver; the snackbar is
                // skipped when the fragment has no activity.
                String message = ErrorMessageResolver.getErrorMessage(fragment.getContext(), new ResponseException(throwable));
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    ActivityUiKt.showSnackbar(activity, message);
                }
                return;
            }
        }
    }
}
