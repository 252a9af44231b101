package challengeui;

import app.di.ChallengeService;

/**
 * The challenge detail screen's presenter; joining a challenge goes through its rest client.
 */
public final class ChallengeDetailPresenter {
    public final ChallengeService restClient;

    public ChallengeDetailPresenter(ChallengeService restClient) {
        this.restClient = restClient;
    }
}
