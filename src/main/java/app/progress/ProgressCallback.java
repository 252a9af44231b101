package app.progress;

import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.dashboard.Progress;

import app.base.BasePresenter;
import app.base.BaseView;

import pk.e_2;

import wb.g_2;

/**
 * Subscriber callback chosen by type. Type 0 receives a loaded Progress and any other value
 * receives a failure Throwable.
 */
public final class ProgressCallback implements e_2 {
    public final int type;
    public final ProgressDetailPresenter presenter;

    public ProgressCallback(ProgressDetailPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // pk.e_2
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                ProgressDetailPresenter presenter = this.presenter;
                Progress progress = (Progress) obj;
                xm.a_2.a("Successfully retrieved progress detail");
                g_2.c(progress);
                // The presenter stores the latest progress before the view shows it.
                presenter.progress = progress;
                BaseView view = presenter.view;
                g_2.c(view);
                ((ProgressDetailView) view).showProgress(progress);
                return;
            }
            default: {
                // On failure presenter.progress is left unchanged, so an earlier successful result
                // is kept.
                BasePresenter presenter = this.presenter;
                Throwable e = (Throwable) obj;
                xm.a_2.e(e, "Failed to retrieve progress detail");
                BaseView view = (BaseView) presenter.view;
                g_2.c(view);
                ((ProgressDetailView) view).showError(new ResponseException(e));
                return;
            }
        }
    }
}
