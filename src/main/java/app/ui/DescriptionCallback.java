package app.ui;

import org.threeten.bp.ZonedDateTime;

import app.challenge.ChallengePresenter;
import app.challenge.SharedChallengeViewModel;
import com.lorriro.rest.model.enterprise.challenge.Challenge;
import countdown.StartEndPresenter;
import io.reactivex.functions.Consumer;

/**
 * Kind 0: a countdown tick updates the start/end text. Kind 1: the team was joined, so the shared
 * challenge screens learn of the join, and the team screen closes its loading and goes back. Kind 2: the
 * description button of a competition shows its description under its name.
 */
public final class DescriptionCallback implements Consumer<Object> {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DescriptionCallback(StartEndPresenter presenter, ZonedDateTime start, ZonedDateTime end) {
        this.kind = 0;
        this.first = presenter;
        this.second = start;
        this.third = end;
    }

    public DescriptionCallback(SharedChallengeViewModel viewModel, ChallengePresenter presenter, ChallengePresenter.ChallengeView2 view) {
        this.kind = 1;
        this.first = viewModel;
        this.second = presenter;
        this.third = view;
    }

    public DescriptionCallback(app.ui.ChallengePresenter.ChallengeView2 view, String description, String name) {
        this.kind = 2;
        this.first = view;
        this.second = description;
        this.third = name;
    }

    @Override
    public final void accept(Object value) {
        if (kind == 2) {
            ((app.ui.ChallengePresenter.ChallengeView2) first).showContent((String) second, (String) third);
        } else if (kind == 0) {
            ((StartEndPresenter) first).update((ZonedDateTime) second, (ZonedDateTime) third);
        } else {
            SharedChallengeViewModel viewModel = (SharedChallengeViewModel) first;
            viewModel.setJustJoined(true);
            viewModel.toChallengeState((Challenge) value);
            viewModel.getTeamChanges().onNext(value);
            ((ChallengePresenter.ChallengeView2) third).hideLoading();
            // Back to the challenge, which loads again and tells of the join.
            ((ChallengePresenter.ChallengeView2) third).showLoading();
        }
    }
}
