/*
 * Holds a challenge list and the view shown in its place when the list is empty, both found under
 * a given root by bind. bind checks the children in a fixed order and throws on the first one
 * missing, so a binding exists only with all three views set.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * Binds fragment_challenges_list: the challenge list and the holder shown when it is empty.
 */
public final class DebugMenuBinding {
  public final View root;

  public final RecyclerView recyclerViewChallenges;

  public final View emptyHolder;

  private DebugMenuBinding(@NonNull View root, @NonNull RecyclerView recyclerViewChallenges, @NonNull View emptyHolder) {
    this.root = root;
    this.recyclerViewChallenges = recyclerViewChallenges;
    this.emptyHolder = emptyHolder;
  }

  @NonNull
  public static DebugMenuBinding bind(@NonNull View view) {
    // missingId always holds the id being looked up, so the single throw at the end names the
    // absent child: recyclerViewChallenges if the list is missing, otherwise emptyHolder.
    int missingId = R.id.recyclerViewChallenges;
    RecyclerView list = ViewBindings.findChildViewById(view, missingId);
    if (list != null) {
      missingId = R.id.emptyHolder;
      View emptyHolder = ViewBindings.findChildViewById(view, missingId);
      if (emptyHolder != null) {
        return new DebugMenuBinding(view, list, emptyHolder);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
  }
}
