package app.actions;

import app.challenge.ChallengeFragment2;

import io.reactivex.functions.Action;

import logging.Logger;

/**
 * After an individual challenge has been left: the challenge lists load again and the screen
 * closes.
 */
public final class LeaveChallengeCallback implements Action {
    public final ChallengeFragment2 owner;
    public final ChallengeFragment2.ChallengeFragmentView view;

    public LeaveChallengeCallback(ChallengeFragment2 owner, ChallengeFragment2.ChallengeFragmentView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        Logger.info("Successfully left the challenge");
        owner.challengeRepository.leaveChallenges();
        view.close();
    }
}
