package j4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * View binding shared by layouts of the same shape; each constructor names the layout it binds.
 */
public final class DebugMenuBinding {
  public final View root;

  public final View firstView;

  public final View secondView;

  /** activity_individual_leader_board: the leaderboard, then the member count. */
  public DebugMenuBinding(@NonNull LinearLayout root, @NonNull View firstView, @NonNull View secondView) {
    this.root = root;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  public View contentView;

  public View refreshLayout;

  /** fragment_dap_progress: the habit list inside its pull-to-refresh layout. */
  public DebugMenuBinding(@NonNull android.widget.RelativeLayout root,
      @NonNull androidx.recyclerview.widget.RecyclerView contentView,
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.firstView = contentView;
    this.secondView = refreshLayout;
    this.contentView = contentView;
    this.refreshLayout = refreshLayout;
  }

}
