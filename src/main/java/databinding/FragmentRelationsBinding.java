/*
 * One class serves two layouts, and which fields are set depends on how it was built. inflate
 * fills headlineAction and carouselView and leaves the relations fields null. The public
 * constructor fills contactsList, emptyState and progressBottom and leaves the carousel fields
 * null. Callers must read only the fields of the layout they built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;
import com.lorriro.ui.views.recycler.EmptyRecyclerView;

import binding.EmptyStateBinding;

/**
 * View binding shared by layouts under one name; each constructor or inflate method names the
 * layout it binds.
 */
public final class FragmentRelationsBinding {
  public final View root;

  public TextView headlineAction;

  public RecyclerView carouselView;

  public View contactsList;

  public EmptyStateBinding emptyState;

  public View progressBottom;

  /**
   * Used only by inflate, which assigns the carousel views after construction; that is why those
   * fields are not final.
   */
  private FragmentRelationsBinding(@NonNull View root) {
    this.root = root;
  }

  /** fragment_follow: a relations list, its empty state and the loading row under it. */
  public FragmentRelationsBinding(@NonNull RelativeLayout root, @NonNull EmptyRecyclerView contactsList,
      @NonNull EmptyStateBinding emptyState, @NonNull LinearLayout progressBottom) {
    this.root = root;
    this.contactsList = contactsList;
    this.emptyState = emptyState;
    this.progressBottom = progressBottom;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  /** fragment_home_carousel: the headline action above the carousel. */
  @NonNull
  public static FragmentRelationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so parent can still give layout params, then adds the view only when asked
    // and a parent exists. With a null parent, attachToParent has no effect.
    View view = inflater.inflate(R.layout.fragment_home_carousel, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(view);
    }
    FragmentRelationsBinding binding = new FragmentRelationsBinding(view);
    binding.headlineAction = required(view, R.id.headlineAction);
    binding.carouselView = required(view, R.id.carouselView);
    return binding;
  }

  /**
   * Shared lookup for inflate. It returns the child typed as the caller's target, or throws naming
   * the id's resource name. The type is only checked by the generic cast, so a child of another
   * class fails where the result is assigned.
   */
  private static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
