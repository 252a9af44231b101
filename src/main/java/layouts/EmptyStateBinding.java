package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * View binding shared by layouts under one name; each inflate method names the layout it binds.
 */
public final class EmptyStateBinding {
  public final View root;

  public Toolbar toolbar;

  public RecyclerView leaderboardList;

  public TextView countTitleLabel;

  private EmptyStateBinding(@NonNull View root) {
    this.root = root;
  }

  /** fragment_full_leaderboard: toolbar, participant list and count title. */
  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_full_leaderboard, parent, attachToParent);
    EmptyStateBinding binding = new EmptyStateBinding(view);
    binding.toolbar = required(view, R.id.toolbar);
    binding.leaderboardList = required(view, R.id.leaderboardList);
    binding.countTitleLabel = required(view, R.id.countTitleLabel);
    return binding;
  }

  static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
