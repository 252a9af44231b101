/*
 * Binds fragment_progress_detail_bar_chart: its top-level views plus five nested holders for the
 * goal row, insight card, empty state, reward card and detail menu. bind casts the root to
 * SwipeRefreshLayout, and the private constructor fills each field in order, building every holder
 * from that same root. Every lookup goes through the outer need, so the first missing id stops
 * binding with an exception that names it.
 */
package com.cigna.bodyandmind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cigna.bodyandmind.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * View binding of fragment_progress_detail_bar_chart, with its included containers.
 */
public final class FragmentProgressDetailBarChartBinding {
  /** The goal row: an icon and the goal text. */
  public static final class GoalProgress {
    public final TextView goalText;
    public final ImageView goalIcon;

    /**
     * Holders have package-private constructors and search the whole outer root, not a container
     * view of their own; findViewById returns the first match in that tree.
     */
    GoalProgress(View root) {
      goalText = need(root, R.id.goalText);
      goalIcon = need(root, R.id.goalIcon);
    }
  }

  /** The insight card: a title and a text. */
  public static final class Insight {
    public final TextView titleView;
    public final TextView text;

    /**
     * The field titleView is looked up by R.id.insightTitle and text by R.id.insightText, so the
     * field names and id names differ here.
     */
    Insight(View root) {
      titleView = need(root, R.id.insightTitle);
      text = need(root, R.id.insightText);
    }
  }

  /** The empty state: an icon, a title and a message. */
  public static final class EmptyState {
    public final ImageView icon;
    public final TextView title;
    public final TextView message;

    EmptyState(View root) {
      icon = need(root, R.id.emptyStateIcon);
      title = need(root, R.id.emptyStateTitle);
      message = need(root, R.id.emptyStateMessage);
    }
  }

  /** The reward card: the card, a title and a text. */
  public static final class Reward {
    public final CardView card;
    public final TextView title;
    public final TextView text;

    Reward(View root) {
      card = need(root, R.id.rewardCard);
      title = need(root, R.id.rewardTitle);
      text = need(root, R.id.rewardText);
    }
  }

  /** The detail menu: five buttons. */
  public static final class DetailMenu {
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final Button button5;

    DetailMenu(View root) {
      button1 = need(root, R.id.detailButton1);
      button2 = need(root, R.id.detailButton2);
      button3 = need(root, R.id.detailButton3);
      button4 = need(root, R.id.detailButton4);
      button5 = need(root, R.id.detailButton5);
    }
  }

  @NonNull public final SwipeRefreshLayout root;
  @NonNull public final NestedScrollView scrollView;
  /**
   * goalProgressContainer, insightContainer, emptyStateContainer, rewardContainer and
   * detailMenuContainer are holder objects, not Views; only their member views can be reached
   * through them.
   */
  @NonNull public final GoalProgress goalProgressContainer;
  @NonNull public final TextView dateText;
  @NonNull public final TextView headerText;
  @NonNull public final Insight insightContainer;
  @NonNull public final BarChart chart;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final EmptyState emptyStateContainer;
  @NonNull public final Reward rewardContainer;
  @NonNull public final DetailMenu detailMenuContainer;

  /**
   * Holders are built between plain lookups, so failures follow this order: a missing goalText
   * throws before dateText is checked.
   */
  private FragmentProgressDetailBarChartBinding(@NonNull SwipeRefreshLayout root) {
    this.root = root;
    this.scrollView = need(root, R.id.scrollView);
    this.goalProgressContainer = new GoalProgress(root);
    this.dateText = need(root, R.id.dateText);
    this.headerText = need(root, R.id.headerText);
    this.insightContainer = new Insight(root);
    this.chart = need(root, R.id.chart);
    this.contentLayout = need(root, R.id.contentLayout);
    this.emptyStateContainer = new EmptyState(root);
    this.rewardContainer = new Reward(root);
    this.detailMenuContainer = new DetailMenu(root);
  }

  @NonNull
  public static FragmentProgressDetailBarChartBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if rootView is not a SwipeRefreshLayout, and it does so
    // before any lookup runs.
    return new FragmentProgressDetailBarChartBinding((SwipeRefreshLayout) rootView);
  }

  private static <T extends View> T need(View root, int id) {
    // View.findViewById also tests root itself, so an id set on the root view matches as well.
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
