package app.actions;

import app.challenge.ChallengeContentPresenter;

import io.reactivex.functions.Action;

import logging.Logger;

/**
 * After a team challenge has been left: the challenge lists load again and the screen closes.
 */
public final class LeaveChallengeAction implements Action {
    public final ChallengeContentPresenter presenter;
    public final ChallengeContentPresenter.ChallengeContentView view;

    public LeaveChallengeAction(ChallengeContentPresenter presenter, ChallengeContentPresenter.ChallengeContentView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void run() {
        Logger.info("Successfully left the challenge");
        presenter.challengeRepository.leaveChallenges();
        view.close();
    }
}
