/*
 * Shows a celebration dialog in which ticks and stars pop in one after another, with one positive
 * button handled by DialogClickListener. Each icon runs its own pop_in animation that differs only
 * in start offset, which produces a staggered sequence. The back key or a tap outside can close
 * the dialog.
 */
package app.actionplan.progress;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import app.base.AnalyticsFragment;
import app.post2.DialogClickListener;

import com.cigna.bodyandmind.R;

import helpers.StringUtils;

import java.util.Iterator;

import app.onboarding.medication.LabelSegments;

import app.viewstate.FragmentDialogAllCheckBinding;

/**
 * This dialog is shown to users after all of their habits are checked off.
 */
public class HabitsCheckedDialog extends AnalyticsFragment {
  public static final String TAG = HabitsCheckedDialog.class.getName();
  public FragmentDialogAllCheckBinding binding;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
    FragmentDialogAllCheckBinding binding =
            FragmentDialogAllCheckBinding.inflate(LayoutInflater.from(requireContext()));

    this.binding = binding;

    // Offsets are in milliseconds: the left tick starts at once, the right tick at 300, the main
    // tick at 400, then a star every 100 ms until the last at 1000.
    binding.leftTick.startAnimation(makeFadeInAnimation(0));
    binding.rightTick.startAnimation(makeFadeInAnimation(300));
    binding.mainTick.startAnimation(makeFadeInAnimation(400));
    binding.leftTopStar.startAnimation(makeFadeInAnimation(500));
    binding.leftCenterStar.startAnimation(makeFadeInAnimation(600));
    binding.leftBottomStar.startAnimation(makeFadeInAnimation(700));
    binding.rightTopStar.startAnimation(makeFadeInAnimation(800));
    binding.rightCenterStar.startAnimation(makeFadeInAnimation(900));
    binding.rightBottomStar.startAnimation(makeFadeInAnimation(1000));

    builder.setView(binding.getRoot());
    builder.setCancelable(true);
    builder.setPositiveButton(R.string.habit_card_checked_off_positive, new DialogClickListener(this));

    return builder.create();
  }

  @Override public String getPageLabel() {
    // The label starts as "DapAllHabitsCheckedDialog" and each segment is appended after a "/", so
    // segments "a" and "b" give "DapAllHabitsCheckedDialog/a/b".
    Iterator iterator = LabelSegments.iterator();
    String label = "DapAllHabitsCheckedDialog";
    while (iterator.hasNext()) {
      label = StringUtils.concat(label, "/", (String) iterator.next());
    }
    return label;
  }

  /**
   * Each call loads a new Animation because one shared instance could hold only one start offset.
   */
  public final Animation makeFadeInAnimation(int offsetMillis) {
    Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_in);
    fadeIn.setStartOffset(offsetMillis);
    return fadeIn;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The binding is released so the destroyed view is no longer referenced.
    binding = null;
  }
}
