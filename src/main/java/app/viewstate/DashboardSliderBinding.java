/*
 * Holds the fifteen views of another user's profile screen: the avatar, the name, location and
 * organisation texts, a private indicator, and the follow-related buttons with their containers
 * and progress bar. Every view arrives already found through the constructor, which only copies
 * each argument into a final field, so the class performs no lookups and cannot fail on a missing
 * id. Nothing here decides which controls are shown; that is left to the code holding the binding.
 */
package app.viewstate;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorriro.ui.views.user.AvatarView;

/**
 * Binds fragment_user_profile: another user's profile with the follow controls.
 */
public final class DashboardSliderBinding {
  public final ScrollView root;

  public final Button acceptButton;

  public final LinearLayout actionsContainer;

  public final ProgressBar actionsProgressBar;

  public final AvatarView avatarView;

  public final Button blockButton;

  public final Button followButton;

  /**
   * This view is a TextView despite its name, so code using it gets only TextView methods, not
   * Button ones.
   */
  public final TextView followSentButton;

  public final RelativeLayout followerActionContainer;

  public final TextView footerUserName;

  public final TextView privateIndicator;

  public final Button rejectButton;

  public final Button unfollowButton;

  public final TextView userLocation;

  public final TextView userOrganisation;

  public DashboardSliderBinding(@NonNull ScrollView root, @NonNull Button acceptButton,
      @NonNull LinearLayout actionsContainer, @NonNull ProgressBar actionsProgressBar, @NonNull AvatarView avatarView,
      @NonNull Button blockButton, @NonNull Button followButton, @NonNull TextView followSentButton,
      @NonNull RelativeLayout followerActionContainer, @NonNull TextView footerUserName,
      @NonNull TextView privateIndicator, @NonNull Button rejectButton, @NonNull Button unfollowButton,
      @NonNull TextView userLocation, @NonNull TextView userOrganisation) {
    this.root = root;
    this.acceptButton = acceptButton;
    this.actionsContainer = actionsContainer;
    this.actionsProgressBar = actionsProgressBar;
    this.avatarView = avatarView;
    this.blockButton = blockButton;
    this.followButton = followButton;
    this.followSentButton = followSentButton;
    this.followerActionContainer = followerActionContainer;
    this.footerUserName = footerUserName;
    this.privateIndicator = privateIndicator;
    this.rejectButton = rejectButton;
    this.unfollowButton = unfollowButton;
    this.userLocation = userLocation;
    this.userOrganisation = userOrganisation;
  }
}
