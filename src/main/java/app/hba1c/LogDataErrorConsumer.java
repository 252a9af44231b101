/*
 * Handles a failed save or removal request of LogDataBaseFragment. It reads the fragment's
 * activity when the error arrives, turns off the indeterminate progress that loadData switched on,
 * and shows the error's display message in a snackbar.
 */
package app.hba1c;

import androidx.fragment.app.FragmentActivity;

import com.lorriro.rest.ResponseException;

import io.reactivex.functions.Consumer;

/**
 * A failed log request (kind 1 save, kind 2 removal): ends the progress state and shows the error.
 */
public final class LogDataErrorConsumer implements Consumer<Throwable> {
    public final LogDataBaseFragment fragment;
    public final int kind;

    public LogDataErrorConsumer(LogDataBaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        FragmentActivity activity = fragment.getActivity();
        // A fragment with no activity drops the error: no progress reset, no message.
        if (activity == null) {
            return;
        }
        activity.setProgressBarIndeterminateVisibility(false);
        ActivityUiKt.showSnackbar(activity, new ResponseException(throwable).getDisplayMessage());
    }
}
