package discover;

import com.lorriro.rest.ResponseException;

import io.reactivex.functions.Consumer;

/**
 * Kind 0 shows the loading state when the topics are requested; kind 1 shows a failed load.
 */
public final class ViewCallback implements Consumer<Object> {
    public final TopicsViewModel.TopicsView view;
    public final int kind;

    public ViewCallback(TopicsViewModel.TopicsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            view.showLoading();
        } else {
            view.hideLoading();
            view.showError(value instanceof ResponseException ? (ResponseException) value : new ResponseException((Throwable) value));
        }
    }
}
