package app.challenge;

import app.mvp.BasePresenter;

/** Shows the challenge message from the remote config on its view. */
public class ChallengeMessagePresenter extends BasePresenter<ChallengeMessagePresenter.ChallengeView2> {

    public final MessageConfig remoteConfig;

    public ChallengeMessagePresenter(MessageConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /** The remote config value this presenter shows. */
    public interface MessageConfig {
        String getMessage();
    }

    public interface ChallengeView2 {
        void showMessage(String message);
    }
}
