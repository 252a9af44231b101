package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding shared by layouts under one name; each constructor names the layout it binds.
 */
public final class EmptyStateBinding {
  public final View root;

  public Toolbar toolbar;

  public RecyclerView participantList;

  public TextView noParticipants;

  public View emptyContainer;

  public View emptyLogo;

  public View emptyStateSubtitle;

  public View emptyStateTitle;

  public View findButton;

  public View actionButton;

  /** fragment_challenge_participants: the participants of a challenge, or a "no participants" text. */
  public EmptyStateBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView noParticipants,
      @NonNull RecyclerView participantList, @NonNull Toolbar toolbar) {
    this.root = root;
    this.noParticipants = noParticipants;
    this.participantList = participantList;
    this.toolbar = toolbar;
  }

  /** The empty state of a relations list (include view_empty_state); its action is the find button. */
  public EmptyStateBinding(@NonNull LinearLayout root, @NonNull LinearLayout emptyContainer,
      @NonNull ImageView emptyLogo, @NonNull TextView emptyStateSubtitle, @NonNull TextView emptyStateTitle,
      @NonNull Button findButton) {
    this.root = root;
    this.emptyContainer = emptyContainer;
    this.emptyLogo = emptyLogo;
    this.emptyStateSubtitle = emptyStateSubtitle;
    this.emptyStateTitle = emptyStateTitle;
    this.findButton = findButton;
    this.actionButton = findButton;
  }
}
