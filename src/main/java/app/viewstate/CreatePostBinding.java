/*
 * Holds the views of the post and comment editor in final fields, all supplied by the caller, so
 * the class does no lookups and cannot fail on a missing view. The constructor only copies its
 * arguments, which are marked @NonNull. One field has no argument of its own and reuses another.
 */
package app.viewstate;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binds fragment_make_post, the post and comment editor; editText is the text field.
 */
public final class CreatePostBinding {
  public final CoordinatorLayout root;

  public final AppBarLayout appBarLayout;

  public final LinearLayout attachmentHolder;

  public final RecyclerView attachmentsView;

  public final TextView errorMessageHolder;

  public final MaterialRadioButton everyone;

  public final EditText postContent;

  public final EditText editText;

  public final RadioGroup postRadioGroup;

  public final MaterialRadioButton team;

  public final Toolbar toolbar;

  public final TextView visibilityText;

  public CreatePostBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout attachmentHolder, @NonNull RecyclerView attachmentsView,
      @NonNull TextView errorMessageHolder, @NonNull MaterialRadioButton everyone,
      @NonNull EditText postContent, @NonNull RadioGroup postRadioGroup, @NonNull MaterialRadioButton team,
      @NonNull Toolbar toolbar, @NonNull TextView visibilityText) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.attachmentHolder = attachmentHolder;
    this.attachmentsView = attachmentsView;
    this.errorMessageHolder = errorMessageHolder;
    this.everyone = everyone;
    this.postContent = postContent;
    // editText takes the postContent argument, so both names refer to one EditText. Text,
    // listeners or focus set through either name show through the other.
    this.editText = postContent;
    this.postRadioGroup = postRadioGroup;
    this.team = team;
    this.toolbar = toolbar;
    this.visibilityText = visibilityText;
  }
}
