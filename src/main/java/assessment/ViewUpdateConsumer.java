package assessment;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Loading state of the assessment screen: kind 2 shows it, any other kind hides it.
 */
public final class ViewUpdateConsumer implements Consumer<Object>, Action {
    public final AssessmentPresenter.AssessmentView view;
    public final int kind;

    public ViewUpdateConsumer(AssessmentPresenter.AssessmentView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        run();
    }

    @Override
    public void run() {
        view.showLoading(kind == 2);
    }
}
