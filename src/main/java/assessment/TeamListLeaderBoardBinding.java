package assessment;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Steps of submitting an assessment: 0 shows the loading state, 1 hides it, 2 (submitted) moves
 * on to the page the assessment leads to.
 */
public final class TeamListLeaderBoardBinding implements Consumer<Object>, Action {
    public final AssessmentPresenter presenter;
    public final int kind;

    public TeamListLeaderBoardBinding(AssessmentPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        run();
    }

    @Override
    public void run() {
        AssessmentPresenter.AssessmentView view = presenter.view;
        switch (kind) {
            case 0:
                if (view != null) {
                    view.showLoading(true);
                }
                return;
            case 1:
                if (view != null) {
                    view.showLoading(false);
                }
                return;
            default:
                presenter.navigateAfterCompletion(presenter.assessmentId, view);
        }
    }
}
