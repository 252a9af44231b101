/*
 * Reacts to team-member and join streams by updating ChallengeView2, with the mode choosing the
 * reaction. Mode 0 enables join on subscription, and mode 1 shows a loaded PagedList of
 * participants. Mode 2 logs a member-load failure and shows the empty state, mode 3 sets
 * refreshing on subscription, and any other mode logs a join failure and hides loading.
 * TeamChallengeJoinAction uses modes 3 and 4, and ViewStateRunnable mode 0 disables join again.
 */
package app.challenge;

import androidx.paging.PagedList;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class TeamMembersConsumer implements Consumer {
    public final int mode;
    public final ChallengePresenter.ChallengeView2 view;

    public TeamMembersConsumer(ChallengePresenter.ChallengeView2 challengeView2, int i) {
        this.mode = i;
        this.view = challengeView2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ChallengePresenter.ChallengeView2 view = this.view; Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.setJoinEnabled(true);
                return;
            case 1:
                ChallengePresenter.ChallengeView2 view2 = this.view; PagedList itemList = (PagedList) obj;
                Intrinsics.checkNotNullParameter(view2, "$view");
                Logger.d("Successfully loaded team members");
                // The PagedList is passed through as received, without copying.
                view2.showParticipants(itemList);
                return;
            case 2:
                ChallengePresenter.ChallengeView2 view3 = this.view; Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(view3, "$view");
                Logger.e(th, "Error loading team members");
                // A member-load failure replaces the list with the empty state instead of showing
                // an error message.
                view3.showEmptyState();
                return;
            case 3:
                ChallengePresenter.ChallengeView2 view4 = this.view; Disposable disposable2 = (Disposable) obj;
                Intrinsics.checkNotNullParameter(view4, "$view");
                view4.setRefreshing(true);
                return;
            default:
                ChallengePresenter.ChallengeView2 view5 = this.view; Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(view5, "$view");
                Logger.e(th2, "Error joining challenge");
                // Only loading is hidden here. Refreshing is cleared separately by the doFinally
                // action that TeamChallengeJoinAction attaches.
                view5.hideLoading();
                return;
        }
    }
}
