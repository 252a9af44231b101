/*
 * An RxJava Consumer that stores each assessment it receives in the presenter's assessment info,
 * under the id given at construction.
 */
package assessment;

import com.lorriro.rest.model.assessments.Assessment;

import io.reactivex.functions.Consumer;

/**
 * Keeps a loaded assessment in the assessment store under its id.
 */
public final class AssessmentResultCallback implements Consumer<Assessment> {
    public final AssessmentPresenter presenter;
    public final String assessmentId;
    public final int kind;

    public AssessmentResultCallback(AssessmentPresenter presenter, String assessmentId, int kind) {
        this.presenter = presenter;
        this.assessmentId = assessmentId;
        this.kind = kind;
    }

    @Override
    public void accept(Assessment assessment) {
        // The key is assessmentId from the constructor, not read from the assessment, so every
        // value this callback receives is put under the same key.
        presenter.getAssessmentInfo().getAssessments().put(assessmentId, assessment);
    }
}
