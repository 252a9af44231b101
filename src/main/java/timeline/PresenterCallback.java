package timeline;

import com.lorriro.rest.model.articles.Article;
import com.lorriro.rest.model.challenges.Competition;
import com.lorriro.rest.model.timeline.quiz.QuizData;

import app.timeline2.QuizPresenter;
import io.reactivex.functions.Consumer;

/**
 * The mode names the card stream: 0 an article (opened by the view), 1 a challenge (opened by
 * the view), 2 the first answer of a quiz and 3 the other answer (both submitted).
 */
public final class PresenterCallback implements Consumer<Object> {
    public final QuizPresenter presenter;
    public final int mode;

    public PresenterCallback(QuizPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void accept(Object t) {
        QuizPresenter.QuizView view = presenter.view;
        switch (mode) {
            case 0:
                if (view != null) {
                    view.showError(((Article) t).getSource());
                }
                return;
            case 1:
                if (view != null) {
                    view.showExplanation(((Competition) t).getId());
                }
                return;
            case 2:
                presenter.submitAnswer(true, (QuizData) t);
                return;
            default:
                presenter.submitAnswer(false, (QuizData) t);
        }
    }
}
