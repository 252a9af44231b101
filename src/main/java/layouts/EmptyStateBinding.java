/*
 * One class serves two unrelated layouts. Each inflate overload inflates its own layout, wraps the
 * root and fills only that layout's fields, so every field of the other layout stays null. Callers
 * must know which overload built a binding before reading a field. Child views come from required,
 * so a layout that lacks an expected id fails at inflation with a NullPointerException that names
 * the id, not later at first use.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

  /**
   * Only the fragment_full_leaderboard overload sets this, together with leaderboardList and
   * countTitleLabel; the other overload leaves all three null.
   */
  public Toolbar toolbar;

  public RecyclerView leaderboardList;

  public TextView countTitleLabel;

  /**
   * Only the fragment_challenge overload sets this, to the layout root itself.
   */
  public View mainContainer;

  public FrameLayout viewContainer;

  public View loadingIndicator;

  /**
   * The fragment_challenge overload builds this and selectTeamConnectTracker; both stay null after
   * the other overload.
   */
  public RetryContainer retryContainer;

  public ConnectTrackerPanel selectTeamConnectTracker;

  /** The retry box of fragment_challenge. */
  public static final class RetryContainer {
    public final View root;
    public final Button retryButton;

    RetryContainer(View root, Button retryButton) {
      this.root = root;
      this.retryButton = retryButton;
    }
  }

  /** The connect-tracker panel of fragment_challenge. */
  public static final class ConnectTrackerPanel {
    public final View root;
    public final Button connectTrackerButton;
    public final ImageButton closeButton;

    ConnectTrackerPanel(View root, Button connectTrackerButton, ImageButton closeButton) {
      this.root = root;
      this.connectTrackerButton = connectTrackerButton;
      this.closeButton = closeButton;
    }
  }

  private EmptyStateBinding(@NonNull View root) {
    this.root = root;
  }

  /** fragment_full_leaderboard: toolbar, participant list and count title. */
  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching so that the call returns the layout root, not the
    // parent; attaching is done by hand below.
    View view = inflater.inflate(R.layout.fragment_full_leaderboard, parent, false);
    // A true attachToParent with a null parent is silently ignored.
    if (attachToParent && parent != null) {
      parent.addView(view);
    }
    EmptyStateBinding binding = new EmptyStateBinding(view);
    binding.toolbar = required(view, R.id.toolbar);
    binding.leaderboardList = required(view, R.id.leaderboardList);
    binding.countTitleLabel = required(view, R.id.countTitleLabel);
    return binding;
  }

  /** fragment_challenge: the container of the challenge view, loading, retry and connect-tracker panel. */
  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the XML root are not applied, and the returned
    // view is attached nowhere until the caller adds it.
    View view = inflater.inflate(R.layout.fragment_challenge, null, false);
    EmptyStateBinding binding = new EmptyStateBinding(view);
    // The layout's root is the main container, as a generated binding takes it.
    binding.mainContainer = view;
    binding.viewContainer = required(view, R.id.viewContainer);
    binding.loadingIndicator = required(view, R.id.loadingIndicator);
    // The container and its button are both looked up from the outer root, so their ids must be
    // unique across the whole layout.
    binding.retryContainer = new RetryContainer(required(view, R.id.retryContainer), required(view, R.id.retryButton));
    binding.selectTeamConnectTracker = new ConnectTrackerPanel(required(view, R.id.selectTeamConnectTracker),
        required(view, R.id.connectTrackerButton), required(view, R.id.closeButton));
    return binding;
  }

  /**
   * Package-private, so other classes in this package may use it. ViewBindings.findChildViewById
   * searches only inside root's children, so it never returns root itself.
   */
  static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName gives the id in package:id/name form.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
