/*
 * Binds two unrelated layouts by two routes. The public constructor takes the ready views of
 * fragment_report_post. The static inflate inflates fragment_team_leaderboard and fills
 * leaderBoard, countTitleLabel and rankDescription. Each route leaves the other's fields null, so
 * a caller must know its origin before reading one. Lookups go through required, which throws when
 * an id is missing.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cigna.bodyandmind.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding shared by layouts under one name; each constructor or inflate method names the
 * layout it binds.
 */
public final class FragmentRelationsBinding {
  public final View root;

  public AppBarLayout appBarLayout;

  /**
   * The field is typed View although the constructor takes an EditText, so text access needs a
   * cast.
   */
  public View editText;

  public View toolbar;

  public RecyclerView leaderBoard;

  public TextView countTitleLabel;

  public TextView rankDescription;

  /**
   * Used only by inflate, which then sets the leaderboard fields itself.
   */
  private FragmentRelationsBinding(@NonNull View root) {
    this.root = root;
  }

  /** fragment_report_post: the reason field under a toolbar. */
  public FragmentRelationsBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull EditText editText, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.editText = editText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object as the public root field.
   */
  @NonNull
  public View root() {
    return root;
  }

  /** fragment_team_leaderboard: the teams of a challenge with a title or the user's rank. */
  @NonNull
  public static FragmentRelationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root rather than the parent.
    // Attaching is then done by hand, and it is skipped when parent is null.
    View view = inflater.inflate(R.layout.fragment_team_leaderboard, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(view);
    }
    // The private constructor leaves appBarLayout, editText and toolbar null for this layout.
    FragmentRelationsBinding binding = new FragmentRelationsBinding(view);
    binding.leaderBoard = required(view, R.id.leaderBoard);
    binding.countTitleLabel = required(view, R.id.countTitleLabel);
    binding.rankDescription = required(view, R.id.rankDescription);
    return binding;
  }

  /**
   * Same lookup as EmptyStateBinding.required: it searches only below root and throws a
   * NullPointerException that names the missing id.
   */
  private static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
