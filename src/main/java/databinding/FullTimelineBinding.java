/*
 * Binds a timeline screen's pull-to-refresh container, card list and toolbar under a given root.
 * bind looks the three up in that order and returns a binding only when all are present, so every
 * field of a built instance is non-null.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

public final class FullTimelineBinding {
  public final View root;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView timelineCardsView;

  public final Toolbar toolbar;

  private FullTimelineBinding(@NonNull View rootView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView timelineCardsView, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.refreshLayout = refreshLayout;
    this.timelineCardsView = timelineCardsView;
    this.toolbar = toolbar;
  }

  public static FullTimelineBinding bind(@NonNull View rootView) {
    // id always holds the id just looked up, so the one throw reports the first missing child in
    // the order refreshLayout, timelineCardsView, toolbar. For example, with the list absent the
    // toolbar lookup never runs, and the message names timelineCardsView.
    int id = R.id.refreshLayout;
    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (refreshLayout != null) {
      id = R.id.timelineCardsView;
      RecyclerView timelineCardsView = ViewBindings.findChildViewById(rootView, id);
      if (timelineCardsView != null) {
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
          return new FullTimelineBinding(rootView, refreshLayout, timelineCardsView, toolbar);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
