/*
 * Routes an Rx callback to the leaderboard view, with the behaviour picked by an integer fixed at
 * construction. Type 0 closes the view whatever value arrives. Any other type casts the value to
 * LeaderBoards and shows its results.
 */
package app.leaderboard;

import com.lorriro.rest.model.challenges.LeaderBoards;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer implements Consumer {
    public final int type;
    public final LeaderboardPresenter2.LeaderboardView2 view;

    public ResultConsumer(LeaderboardPresenter2.LeaderboardView2 leaderboardView2, int type) {
        this.type = type;
        this.view = leaderboardView2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                LeaderboardPresenter2.LeaderboardView2 leaderboardView2 = this.view;
                Intrinsics.checkNotNullParameter(leaderboardView2, "$view");
                leaderboardView2.finish();
                return;
            default:
                LeaderboardPresenter2.LeaderboardView2 resultsView = this.view;
                // A non-zero instance must only receive LeaderBoards values; anything else fails
                // this cast with ClassCastException.
                LeaderBoards leaderBoards = (LeaderBoards) obj;
                Intrinsics.checkNotNullParameter(resultsView, "$view");
                resultsView.showEntries(leaderBoards.getResults());
                return;
        }
    }
}
