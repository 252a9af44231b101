/*
 * Acts as the success or failure callback of a progress-detail request for a
 * ProgressDetailPresenter, chosen by type. Type 0 stores the Progress on the presenter and shows
 * it. Any other type logs the Throwable and shows it wrapped in a ResponseException. Both paths
 * cast the presenter's view to ProgressDetailView.
 */
package app.progress;

import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.dashboard.Progress;

import app.base.BasePresenter;
import app.base.BaseView;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import timber.log.Timber;

public final class ProgressCallback implements Consumer {
    public final int type;
    public final ProgressDetailPresenter presenter;

    public ProgressCallback(ProgressDetailPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                ProgressDetailPresenter presenter = this.presenter;
                Progress progress = (Progress) obj;
                Timber.d("Successfully retrieved progress detail");
                // A null progress throws NullPointerException before the presenter's field is
                // changed.
                Objects.requireNonNull(progress);
                presenter.progress = progress;
                BaseView view = presenter.view;
                // If the presenter has no view, this throws NullPointerException instead of
                // quietly dropping the result.
                Objects.requireNonNull(view);
                ((ProgressDetailView) view).showProgress(progress);
                return;
            }
            default: {
                BasePresenter presenter = this.presenter;
                Throwable e = (Throwable) obj;
                Timber.e(e, "Failed to retrieve progress detail");
                BaseView view = (BaseView) presenter.view;
                // The error path has the same rule: a missing view throws instead of showing the
                // error.
                Objects.requireNonNull(view);
                ((ProgressDetailView) view).showError(new ResponseException(e));
                return;
            }
        }
    }
}
