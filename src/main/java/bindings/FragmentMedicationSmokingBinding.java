/*
 * Holds the views of either of two layouts. Each constructor fills only its own fields, so the
 * fields of the other constructor stay null. root is typed View because one layout's root is a
 * LinearLayout and the other's is a CardView.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorriro.feature.challenge.detail.leaderboard.LeaderboardView;

/**
 * View binding shared by layouts of the same shape; each constructor names the layout it binds.
 */
public final class FragmentMedicationSmokingBinding {
  public final View root;

  /**
   * Non-final so it can stay unset; it is null when the fragment_rewards_home constructor built
   * this object.
   */
  public LeaderboardView leaderBoard;

  public TextView teamMemberCount;

  public TextView teamTotalDistance;

  public TextView teamTotalDistanceText;

  /** activity_single_team_leader_board. */
  public FragmentMedicationSmokingBinding(@NonNull LinearLayout root, @NonNull LeaderboardView leaderBoard,
      @NonNull TextView teamMemberCount, @NonNull TextView teamTotalDistance,
      @NonNull TextView teamTotalDistanceText) {
    this.root = root;
    this.leaderBoard = leaderBoard;
    this.teamMemberCount = teamMemberCount;
    this.teamTotalDistance = teamTotalDistance;
    this.teamTotalDistanceText = teamTotalDistanceText;
  }

  /**
   * These four are null when the activity_single_team_leader_board constructor was used, so
   * callers must know which layout they bound.
   */
  public androidx.cardview.widget.CardView rewardCard;

  public TextView rewardPoints;

  public TextView rewardText;

  public android.widget.Button viewRewardsButton;

  /** fragment_rewards_home. */
  public FragmentMedicationSmokingBinding(@NonNull androidx.cardview.widget.CardView root,
      @NonNull androidx.cardview.widget.CardView rewardCard, @NonNull TextView rewardPoints,
      @NonNull TextView rewardText, @NonNull android.widget.Button viewRewardsButton) {
    this.root = root;
    this.rewardCard = rewardCard;
    this.rewardPoints = rewardPoints;
    this.rewardText = rewardText;
    this.viewRewardsButton = viewRewardsButton;
  }
}
