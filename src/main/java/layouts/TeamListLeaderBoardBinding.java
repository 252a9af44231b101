/*
 * Plain holder of a team leaderboard screen's views, all passed in by the caller and fixed once
 * set. It neither inflates nor searches for views. The @NonNull marks are not checked at run time,
 * so a null argument stays null in its field.
 */
package layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds activity_team_list_leader_board.
 */
public final class TeamListLeaderBoardBinding {
  public final CoordinatorLayout root;

  public final AppBarLayout appbar;

  /**
   * Typed plain View, so any view type can stand in as the divider.
   */
  public final View averagesDivider;

  public final TextView averagesTitle;

  public final RecyclerView teamLeaderBoardList;

  public final Toolbar toolbar;

  /**
   * Each argument is stored as given, with no lookup or validation.
   */
  public TeamListLeaderBoardBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appbar,
      @NonNull View averagesDivider, @NonNull TextView averagesTitle,
      @NonNull RecyclerView teamLeaderBoardList, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appbar = appbar;
    this.averagesDivider = averagesDivider;
    this.averagesTitle = averagesTitle;
    this.teamLeaderBoardList = teamLeaderBoardList;
    this.toolbar = toolbar;
  }
}
