/*
 * Inflates item_user_like, finds its avatar and title views by id and wraps them; if either is
 * absent it throws a NullPointerException naming the missing id. The constructor is private, so
 * inflate is the only way to build one here. The title field is the same TextView as titleView.
 */
package x9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;
import com.lorriro.ui.views.user.AvatarView;

/**
 * Binds item_user_like: one user (or team) with a picture and a name; title is the name.
 */
public final class FragmentMedicationSmokingBinding {
  public final View root;

  public final AvatarView avatar;

  public final TextView titleView;

  public final TextView title;

  private FragmentMedicationSmokingBinding(@NonNull View root, @NonNull AvatarView avatar, @NonNull TextView titleView) {
    this.root = root;
    this.avatar = avatar;
    this.titleView = titleView;
    this.title = titleView;
  }

  @NonNull
  public static FragmentMedicationSmokingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated without attaching, so the returned view is the item and not
    // the parent. It is added by hand only when asked and the parent is not null.
    View view = inflater.inflate(R.layout.item_user_like, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(view);
    }
    // missingId is set before each lookup, so the throw names the first view not found; with the
    // avatar present but no title, the message names the titleView id.
    int missingId = R.id.avatar;
    AvatarView avatar = ViewBindings.findChildViewById(view, missingId);
    if (avatar != null) {
      missingId = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(view, missingId);
      if (titleView != null) {
        return new FragmentMedicationSmokingBinding(view, avatar, titleView);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
  }
}
