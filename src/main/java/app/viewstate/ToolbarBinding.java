/*
 * One class serves two layouts, and each constructor fills only its own fields. bind finds the
 * toolbar under a screen root and uses the private constructor, leaving teamBadge and teamName
 * null. The public three-view constructor, for a team picker row, leaves toolbar null. Readers
 * must know which form they hold before touching these fields.
 */
package app.viewstate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cigna.bodyandmind.R;

/**
 * Two bindings under one name: the toolbar of a screen (bind) and a row of the team picker,
 * item_select_team_view (the three-view constructor).
 */
public final class ToolbarBinding {
  @NonNull
  public final View root;

  public final Toolbar toolbar;

  public final ImageView teamBadge;

  public final TextView teamName;

  private ToolbarBinding(@NonNull View root, @NonNull Toolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
    this.teamBadge = null;
    this.teamName = null;
  }

  public ToolbarBinding(@NonNull ConstraintLayout root, @NonNull ImageView teamBadge,
      @NonNull TextView teamName) {
    this.root = root;
    this.toolbar = null;
    this.teamBadge = teamBadge;
    this.teamName = teamName;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar;
    // A missing toolbar throws a NullPointerException naming the id, instead of building a binding
    // with a null toolbar.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      return new ToolbarBinding(rootView, toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
