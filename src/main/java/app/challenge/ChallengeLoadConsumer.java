/*
 * Handles a successful Challenge result on the single challenge screen in one of two modes. Mode 0
 * handles a plain load: it stores the challenge as the fragment's currentChallenge, which the
 * more-info and leaderboard actions read, and then binds it to the view. Any other mode handles
 * the join response from ChallengeActionConsumer2: it asks the repository to refresh its challenge
 * list, shows the join success and binds the returned challenge.
 */
package app.challenge;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import com.lorriro.rest.model.enterprise.challenge.Challenge;

public final class ChallengeLoadConsumer implements Consumer {
    public final int mode;
    public final ChallengeFragment2 owner;
    public final ChallengeFragment2.ChallengeFragmentView view;

    public ChallengeLoadConsumer(ChallengeFragment2 challengeFragment2, ChallengeFragment2.ChallengeFragmentView challengeFragmentView, int i) {
        this.mode = i;
        this.owner = challengeFragment2;
        this.view = challengeFragmentView;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ChallengeFragment2 owner = this.owner; ChallengeFragment2.ChallengeFragmentView view = this.view; Challenge challenge = (Challenge) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                Logger.d("Successfully retrieved challenge");
                Intrinsics.checkNotNullExpressionValue(challenge, "it");
                // The challenge is stored before binding, so currentChallenge is already set when
                // bindChallenge runs.
                owner.currentChallenge = challenge;
                owner.bindChallenge(view, challenge);
                return;
            default:
                ChallengeFragment2 owner2 = this.owner; ChallengeFragment2.ChallengeFragmentView view2 = this.view; Challenge challenge2 = (Challenge) obj;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Intrinsics.checkNotNullParameter(view2, "$view");
                Logger.d("Successfully joined to the challenges");
                // The join path does not assign currentChallenge, so that field keeps whatever the
                // earlier load stored.
                owner2.challengeRepository.refreshChallenges();
                view2.showJoinSuccess();
                Intrinsics.checkNotNullExpressionValue(challenge2, "it");
                owner2.bindChallenge(view2, challenge2);
                return;
        }
    }
}
