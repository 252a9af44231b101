/*
 * One class binds two kinds of layout, and which fields are set depends on the constructor used.
 * The twelve-argument constructor fills the fields for a challenge post with pictures. The
 * eight-argument constructor, which inflate uses, fills the plans screen fields. Fields a
 * constructor does not assign keep Java's default of null, so code must know which form it holds
 * before reading a field. root is the only field both set, and the only final one.
 */
package app.viewstate;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorriro.ui.views.user.AvatarView;

/**
 * View binding shared by layouts under one name; each constructor names the layout it binds.
 */
public final class PlansMainBinding {
  public final View root;

  /**
   * Declared as Object so any binding type fits; readers must cast it back to its concrete class.
   */
  public Object attachmentsBinding;

  /**
   * The post fields are typed View or TextView even where the constructor takes an ImageButton or
   * AvatarView, so button- or avatar-specific calls need a cast.
   */
  public View commentImage;

  public TextView commentsCount;

  public View likeImage;

  public TextView likesCount;

  public View postText;

  public View postTime;

  public View postsMoreButton;

  public View userAvatar;

  public View userName;

  public View visibilityLabel;

  /**
   * A challenge post with pictures (item_challenge_post_*_photo*); attachmentsBinding is the
   * binding of its picture block.
   */
  public PlansMainBinding(@NonNull LinearLayout root, @NonNull Object attachmentsBinding,
      @NonNull ImageButton commentImage, @NonNull TextView commentsCount, @NonNull ImageButton likeImage,
      @NonNull TextView likesCount, @NonNull TextView postText, @NonNull TextView postTime,
      @NonNull ImageButton postsMoreButton, @NonNull AvatarView userAvatar, @NonNull TextView userName,
      @NonNull TextView visibilityLabel) {
    this.root = root;
    this.attachmentsBinding = attachmentsBinding;
    this.commentImage = commentImage;
    this.commentsCount = commentsCount;
    this.likeImage = likeImage;
    this.likesCount = likesCount;
    this.postText = postText;
    this.postTime = postTime;
    this.postsMoreButton = postsMoreButton;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.visibilityLabel = visibilityLabel;
  }

  /**
   * These plans screen fields stay null on a binding built for a post. Likewise, a binding from
   * inflate has commentImage, likesCount and the other post fields null.
   */
  public androidx.appcompat.widget.Toolbar toolbar;

  public TextView actionPlanSubtitle;

  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  public androidx.recyclerview.widget.RecyclerView lanmeTixList;

  public View emptyStateContainer;

  public android.widget.Button emptyStateButtonStart;

  public android.widget.ImageView emptyStateImage;

  /** fragment_plans_main. */
  public PlansMainBinding(@NonNull View root, @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @NonNull TextView actionPlanSubtitle,
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      @NonNull androidx.recyclerview.widget.RecyclerView lanmeTixList, @NonNull View emptyStateContainer,
      @NonNull android.widget.Button emptyStateButtonStart, @NonNull android.widget.ImageView emptyStateImage) {
    this.root = root;
    this.toolbar = toolbar;
    this.actionPlanSubtitle = actionPlanSubtitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.lanmeTixList = lanmeTixList;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateButtonStart = emptyStateButtonStart;
    this.emptyStateImage = emptyStateImage;
  }

  /** Inflates and binds fragment_plans_main. */
  public static PlansMainBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but attachToRoot false, so inflate returns the plans
    // layout root for the lookups below.
    View root = inflater.inflate(com.cigna.bodyandmind.R.layout.fragment_plans_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each findViewById result is passed on unchecked. Java infers its type from the parameter it
    // fills, so a view of the wrong class throws ClassCastException, and a missing id passes null
    // into that field.
    return new PlansMainBinding(root, root.findViewById(com.cigna.bodyandmind.R.id.toolbar),
        root.findViewById(com.cigna.bodyandmind.R.id.actionPlanSubtitle),
        root.findViewById(com.cigna.bodyandmind.R.id.swipeRefreshLayout),
        root.findViewById(com.cigna.bodyandmind.R.id.lanmeTixList),
        root.findViewById(com.cigna.bodyandmind.R.id.emptyStateContainer),
        root.findViewById(com.cigna.bodyandmind.R.id.emptyStateButtonStart),
        root.findViewById(com.cigna.bodyandmind.R.id.emptyStateImage));
  }
}
