/*
 * Inflates the list of users who liked a post and binds its toolbar and likes list, failing at
 * once if either view is absent. inflate builds the view tree, optionally attaches it, then checks
 * the two ids in order and hands the found views to the private constructor.
 */
package app.viewstate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * Binds fragment_cymevex, the list of users who liked a post.
 */
public final class FragmentCymevexBinding {
  public final View root;

  public final Toolbar toolbar;

  public final RecyclerView likesList;

  private FragmentCymevexBinding(@NonNull View root, @NonNull Toolbar toolbar, @NonNull RecyclerView likesList) {
    this.root = root;
    this.toolbar = toolbar;
    this.likesList = likesList;
  }

  @NonNull
  public static FragmentCymevexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params, while attaching
    // stays under this method's control and inflate returns the layout's own root.
    View view = inflater.inflate(R.layout.fragment_cymevex, parent, false);
    // Attaches only when asked and a parent exists. A null parent with attachToParent true just
    // skips the add.
    if (attachToParent && parent != null) {
      parent.addView(view);
    }
    // missingId follows the id being looked up, so the exception names the first view that was
    // absent. With no toolbar it names toolbar; with a toolbar but no list it names likesList.
    int missingId = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(view, missingId);
    if (toolbar != null) {
      missingId = R.id.likesList;
      RecyclerView likesList = ViewBindings.findChildViewById(view, missingId);
      if (likesList != null) {
        return new FragmentCymevexBinding(view, toolbar, likesList);
      }
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
  }
}
