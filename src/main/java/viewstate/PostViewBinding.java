/*
 * Holds the twelve views of a challenge post card, each handed in already found: the user avatar
 * and name, text, time, media collage, the like and comment buttons with their counts, and the
 * more button. getMenuButton returns the same ImageButton as the postsMoreButton field under a
 * second name.
 */
package viewstate;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorriro.ui.custom.CollageMediaView;
import com.lorriro.ui.views.user.AvatarView;

/**
 * Binds view_challenge_post, the card of a challenge post.
 */
public final class PostViewBinding {
  public final LinearLayout root;

  public final CollageMediaView attachmentsView;

  /**
   * The like and comment controls are ImageButtons and their counts sit in separate TextViews, so
   * a count can change without touching its button.
   */
  public final ImageButton commentImage;

  public final TextView commentsCount;

  public final ImageButton likeImage;

  public final TextView likesCount;

  public final TextView postText;

  public final TextView postTime;

  public final ImageButton postsMoreButton;

  public final AvatarView userAvatar;

  public final TextView userName;

  public final TextView visibilityLabel;

  /**
   * likesCount, postText and postTime are consecutive TextViews, so swapping them still compiles
   * but mislabels the card.
   */
  public PostViewBinding(@NonNull LinearLayout root, @NonNull CollageMediaView attachmentsView,
      @NonNull ImageButton commentImage, @NonNull TextView commentsCount, @NonNull ImageButton likeImage,
      @NonNull TextView likesCount, @NonNull TextView postText, @NonNull TextView postTime,
      @NonNull ImageButton postsMoreButton, @NonNull AvatarView userAvatar, @NonNull TextView userName,
      @NonNull TextView visibilityLabel) {
    this.root = root;
    this.attachmentsView = attachmentsView;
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

  /** The more button, which anchors the post's menu. */
  @NonNull
  public ImageButton getMenuButton() {
    // Returns the stored field itself, so menu code and code using postsMoreButton act on one
    // view.
    return postsMoreButton;
  }
}
