package app.challenge;

import com.lorriro.rest.model.enterprise.challenge.Challenge;

public final class ChallengeLoadConsumer implements pk.e_2 {
    public final int mode;
    public final ChallengeFragment2 owner;
    public final ChallengeFragment2.ChallengeFragmentView view;

    public ChallengeLoadConsumer(ChallengeFragment2 challengeFragment2, ChallengeFragment2.ChallengeFragmentView challengeFragmentView, int i) {
        this.mode = i;
        this.owner = challengeFragment2;
        this.view = challengeFragmentView;
    }

    /**
     * Mode 0 handles a retrieved challenge. Every other mode handles the result of joining.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ChallengeFragment2 owner = this.owner; ChallengeFragment2.ChallengeFragmentView view = this.view; Challenge challenge = (Challenge) obj;
                wb.g_2.e(owner, "this$0");
                wb.g_2.e(view, "$view");
                xm.a_2.a("Successfully retrieved challenge");
                wb.g_2.d(challenge, "it");
                // Stored before binding so ChallengeActionConsumer2 modes 1 and 3 can read it.
                // They throw while it is unset.
                owner.currentChallenge = challenge;
                owner.bindChallenge(view, challenge);
                return;
            default:
                ChallengeFragment2 owner2 = this.owner; ChallengeFragment2.ChallengeFragmentView view2 = this.view; Challenge challenge2 = (Challenge) obj;
                wb.g_2.e(owner2, "this$0");
                wb.g_2.e(view2, "$view");
                xm.a_2.a("Successfully joined to the challenges");
                // Refreshes the repository's challenges before binding the returned challenge.
                // currentChallenge is not replaced here.
                owner2.challengeRepository.refreshChallenges();
                view2.showJoinSuccess();
                wb.g_2.d(challenge2, "it");
                owner2.bindChallenge(view2, challenge2);
                return;
        }
    }
}
