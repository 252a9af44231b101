/*
 * Inflates the keep-moving details layout and keeps its root, toolbar and list. Unlike the
 * bind-based classes, it finds the children with findViewById and does not check them, so a
 * missing id leaves that field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;

public final class FragmentKeepMovingDetailsBinding {
  public final View root;
  public final Toolbar toolbar;
  public final RecyclerView pelteRioView;

  private FragmentKeepMovingDetailsBinding(@NonNull View root) {
    this.root = root;
    this.toolbar = root.findViewById(R.id.toolbar);
    this.pelteRioView = root.findViewById(R.id.pelteRioView);
  }

  public static FragmentKeepMovingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params from the XML; attaching is then
    // done by hand, only when asked.
    View root = inflater.inflate(R.layout.fragment_keep_moving_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentKeepMovingDetailsBinding(root);
  }
}
