/*
 * Looks up the seven children of a challenge card under their ids and keeps them in final fields.
 * The constructor is private, so bind is the only way to build one. It either returns a full
 * binding or throws.
 */
package app.viewstate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * Binds view_challenge, the card of a challenge in the challenge lists.
 */
public final class ChallengeViewBinding {
  public final View root;

  public final TextView cardViewTitle;

  public final TextView cardViewSubTitle;

  public final ImageView cardViewImage;

  public final TextView cardViewLabel;

  public final View bottomLine;

  public final TextView challengeResult;

  public final TextView challengeListPosition;

  private ChallengeViewBinding(@NonNull View root, @NonNull TextView cardViewTitle, @NonNull TextView cardViewSubTitle,
      @NonNull ImageView cardViewImage, @NonNull TextView cardViewLabel, @NonNull View bottomLine,
      @NonNull TextView challengeResult, @NonNull TextView challengeListPosition) {
    this.root = root;
    this.cardViewTitle = cardViewTitle;
    this.cardViewSubTitle = cardViewSubTitle;
    this.cardViewImage = cardViewImage;
    this.cardViewLabel = cardViewLabel;
    this.bottomLine = bottomLine;
    this.challengeResult = challengeResult;
    this.challengeListPosition = challengeListPosition;
  }

  @NonNull
  public static ChallengeViewBinding bind(@NonNull View view) {
    // The order here is the constructor's parameter order, and the casts below rely on it.
    int[] ids = {R.id.cardViewTitle, R.id.cardViewSubTitle, R.id.cardViewImage, R.id.cardViewLabel,
        R.id.bottomLine, R.id.challengeResult, R.id.challengeListPosition};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      // The first missing id ends the loop with an exception that names its resource, so the ids
      // after it are never checked.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
      }
    }
    // bottomLine stays a plain View and is the only view not cast. Index 2 is the image and the
    // rest are text views.
    return new ChallengeViewBinding(view, (TextView) views[0], (TextView) views[1], (ImageView) views[2],
        (TextView) views[3], views[4], (TextView) views[5], (TextView) views[6]);
  }
}
