/*
 * Holds the leaderboard's views, all supplied by the caller: its list, its loading indicator and
 * the retry container's binding.
 */
package app.viewstate;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binds view_leaderboard: the entry list, its loading indicator and the retry container.
 */
public final class ViewLeaderboardBinding {
  public final View root;

  public final View leaderBoardList;

  public final View leaderBoardLoadingIndicator;

  /**
   * Stored as Object even though the constructor accepts only a RetryContainerBinding, so readers
   * cast it back to reach btnRetry.
   */
  public final Object retryContainer;

  public ViewLeaderboardBinding(@NonNull View root, @NonNull View leaderBoardList,
      @NonNull View leaderBoardLoadingIndicator, @NonNull RetryContainerBinding retryContainer) {
    this.root = root;
    this.leaderBoardList = leaderBoardList;
    this.leaderBoardLoadingIndicator = leaderBoardLoadingIndicator;
    this.retryContainer = retryContainer;
  }
}
