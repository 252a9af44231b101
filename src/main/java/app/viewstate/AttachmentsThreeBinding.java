/*
 * Holds the views of four unrelated layouts in one class: a quiz card, a team leaderboard row, a
 * post's three-picture block and the tracker list screen. Each constructor sets root plus the
 * fields of its own layout only, so the fields of the other layouts stay null. Only inflate builds
 * an instance by itself, and only for the leaderboard row. An instance cannot tell which
 * constructor made it, so callers must know which layout they bound.
 */
package app.viewstate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class AttachmentsThreeBinding {
  /**
   * Final and set by every constructor, so it is the one field all four layouts share.
   */
  public final View root;

  public TextView descriptionView;

  public Button negativeButton;

  public Button positiveButton;

  public TextView titleView;

  /**
   * The quiz card: a question with two answer buttons.
   */
  public AttachmentsThreeBinding(@NonNull CardView rootView, @NonNull ConstraintLayout cardViewConstraint,
      @NonNull TextView descriptionView, @NonNull Guideline guideline, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView titleView) {
    this.root = rootView;
    this.descriptionView = descriptionView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleView = titleView;
  }

  /**
   * The leaderboard-row fields, set only by the next constructor, which inflate uses.
   */
  public TextView teamPosition;

  public TextView teamName;

  public com.lorriro.ui.views.user.AvatarView teamImage;

  public TextView teamMemberCount;

  public TextView teamAverage;

  public TextView teamAverageLabel;

  /**
   * One team of a team leaderboard (item_team_leaderboard).
   */
  public AttachmentsThreeBinding(@NonNull View rootView, @NonNull TextView teamPosition, @NonNull TextView teamName,
      @NonNull com.lorriro.ui.views.user.AvatarView teamImage, @NonNull TextView teamMemberCount,
      @NonNull TextView teamAverage, @NonNull TextView teamAverageLabel) {
    this.root = rootView;
    this.teamPosition = teamPosition;
    this.teamName = teamName;
    this.teamImage = teamImage;
    this.teamMemberCount = teamMemberCount;
    this.teamAverage = teamAverage;
    this.teamAverageLabel = teamAverageLabel;
  }

  public static AttachmentsThreeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand only when asked and a parent exists, so the
    // layout params still come from the parent.
    View view = inflater.inflate(com.cigna.bodyandmind.R.layout.item_team_leaderboard, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(view);
    }
    // The ids in constructor order; views[i] pairs with ids[i], so the casts below depend on this
    // order.
    int[] ids = {com.cigna.bodyandmind.R.id.teamPosition, com.cigna.bodyandmind.R.id.teamName,
        com.cigna.bodyandmind.R.id.teamImage, com.cigna.bodyandmind.R.id.teamMemberCount,
        com.cigna.bodyandmind.R.id.teamAverage, com.cigna.bodyandmind.R.id.teamAverageLabel};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = androidx.viewbinding.ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        // A missing child aborts the binding with the resource name of the first id that was not
        // found, so no partly filled binding is returned.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
      }
    }
    // The casts follow the ids array: index 2 is the avatar and the rest are text views.
    return new AttachmentsThreeBinding(view, (TextView) views[0], (TextView) views[1],
        (com.lorriro.ui.views.user.AvatarView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5]);
  }

  /**
   * The three-picture fields, which stay null unless the next constructor was used.
   */
  public android.widget.ImageView thumbnail1;

  public android.widget.ImageView thumbnail2;

  public android.widget.ImageView thumbnail3;

  /**
   * The three-picture block of a post.
   */
  public AttachmentsThreeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull CardView holder2, @NonNull CardView holder3, @NonNull android.widget.ImageView thumbnail1,
      @NonNull android.widget.ImageView thumbnail2, @NonNull android.widget.ImageView thumbnail3) {
    this.root = rootView;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
  }

  /**
   * Returns root whichever constructor was used.
   */
  @NonNull
  public View getRootLayout() {
    return root;
  }

  /**
   * The tracker-screen fields, which stay null for every other layout.
   */
  public android.widget.LinearLayout howTrackersWork;

  public android.widget.ProgressBar progressBar;

  public androidx.recyclerview.widget.RecyclerView rvTrackers;

  /**
   * The tracker list screen (fragment_tracker_list).
   */
  public AttachmentsThreeBinding(@NonNull ConstraintLayout rootView, @NonNull android.widget.LinearLayout howTrackersWork,
      @NonNull android.widget.ImageView likesHeaderArrow, @NonNull android.widget.ProgressBar progressBar,
      @NonNull androidx.recyclerview.widget.RecyclerView rvTrackers, @NonNull View separatorAfterText,
      @NonNull TextView textView) {
    this.root = rootView;
    this.howTrackersWork = howTrackersWork;
    this.progressBar = progressBar;
    this.rvTrackers = rvTrackers;
  }
}
