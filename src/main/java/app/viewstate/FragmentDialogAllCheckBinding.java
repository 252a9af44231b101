/*
 * Inflates the check dialog's layout and collects its three tick views and six star views by id.
 * inflate passes no parent, so the inflated root has no ViewGroup to take layout params from and
 * is attached nowhere; the caller places getRoot() itself. Lookups use plain findViewById with no
 * check, so an id absent from the layout leaves its field null instead of throwing.
 */
package app.viewstate;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.cigna.bodyandmind.R;

public final class FragmentDialogAllCheckBinding {
  private final View root;
  public final View leftTick;
  public final View rightTick;
  public final View mainTick;
  public final View leftTopStar;
  public final View leftCenterStar;
  public final View leftBottomStar;
  public final View rightTopStar;
  public final View rightCenterStar;
  public final View rightBottomStar;

  private FragmentDialogAllCheckBinding(@NonNull View root) {
    this.root = root;
    this.leftTick = root.findViewById(R.id.leftTick);
    this.rightTick = root.findViewById(R.id.rightTick);
    this.mainTick = root.findViewById(R.id.mainTick);
    this.leftTopStar = root.findViewById(R.id.leftTopStar);
    this.leftCenterStar = root.findViewById(R.id.leftCenterStar);
    this.leftBottomStar = root.findViewById(R.id.leftBottomStar);
    this.rightTopStar = root.findViewById(R.id.rightTopStar);
    this.rightCenterStar = root.findViewById(R.id.rightCenterStar);
    this.rightBottomStar = root.findViewById(R.id.rightBottomStar);
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  public static FragmentDialogAllCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return new FragmentDialogAllCheckBinding(inflater.inflate(R.layout.fragment_dialog_all_check, null, false));
  }
}
