/*
 * Binds a user profile screen by finding five required children under a given root. bind looks
 * them up in order from one id array and throws at the first one missing. It then casts each view
 * by its array position into the constructor, which also aliases the tracker view under a second
 * field.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;
import com.lorriro.ui.views.ConnectTrackerView;
import com.lorriro.ui.views.user.AvatarView;

/**
 * Binds fragment_user_profile_new: a challenge participant's profile.
 */
public final class FragmentUserProfileNewBinding {
  public final View root;

  public final AvatarView avatar;

  public final TextView nameText;

  public final ConnectTrackerView connectTrackerHolder;

  public final View editProfile;

  public final TextView connectTrackerTitle;

  /** The connect-tracker card: the same view as connectTrackerHolder. */
  public final ConnectTrackerView connectTrackerCard;

  private FragmentUserProfileNewBinding(@NonNull View root, @NonNull AvatarView avatar, @NonNull TextView nameText,
      @NonNull ConnectTrackerView connectTrackerHolder, @NonNull View editProfile, @NonNull TextView connectTrackerTitle) {
    this.root = root;
    this.avatar = avatar;
    this.nameText = nameText;
    this.connectTrackerHolder = connectTrackerHolder;
    this.editProfile = editProfile;
    this.connectTrackerTitle = connectTrackerTitle;
    // connectTrackerCard always holds the same object as connectTrackerHolder, so code using
    // either name works on one view.
    this.connectTrackerCard = connectTrackerHolder;
  }

  @NonNull
  public static FragmentUserProfileNewBinding bind(@NonNull View view) {
    // Each id's position here must match the index used in the casts below. Reordering one without
    // the other hands a view to the wrong field or fails a cast.
    int[] ids = {R.id.avatar, R.id.nameText, R.id.connectTrackerHolder, R.id.editProfile, R.id.connectTrackerTitle};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        // Reports the id at the current index, so the loop stops at the first absent child and the
        // later ids are never looked up.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
      }
    }
    return new FragmentUserProfileNewBinding(view, (AvatarView) views[0], (TextView) views[1],
        (ConnectTrackerView) views[2], views[3], (TextView) views[4]);
  }
}
