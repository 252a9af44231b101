/*
 * Wraps an already inflated view and gives direct access to its one required child, the
 * RecyclerView with id featuresList. bind is the only way to build one, and it fails at once when
 * that child is absent.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding of fragment_labs.
 */
public final class ChallengeParticipantsBinding {
  @NonNull
  public final View root;

  @NonNull
  public final RecyclerView featuresList;

  private ChallengeParticipantsBinding(@NonNull View root, @NonNull RecyclerView featuresList) {
    this.root = root;
    this.featuresList = featuresList;
  }

  @NonNull
  public static ChallengeParticipantsBinding bind(@NonNull View rootView) {
    int id = R.id.featuresList;
    RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
    if (featuresList != null) {
      return new ChallengeParticipantsBinding(rootView, featuresList);
    }
    // The message uses the id's full resource name rather than the bare integer, so a layout that
    // lacks the list shows which id was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
