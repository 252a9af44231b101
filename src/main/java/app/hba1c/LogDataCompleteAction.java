package app.hba1c;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cigna.bodyandmind.R;

import io.reactivex.functions.Action;

/**
 * A finished log request: kind 1 after a value was saved, kind 2 after an entry was removed. Both
 * end the progress state; a save also closes the screen.
 */
public final class LogDataCompleteAction implements Action {
    public final LogDataBaseFragment fragment;
    public final int kind;

    public LogDataCompleteAction(LogDataBaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.setProgressBarIndeterminateVisibility(false);
        if (kind == 1) {
            Toast.makeText(activity, R.string.log_data_saved, Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            fragment.selectedItem = null;
        }
    }
}
