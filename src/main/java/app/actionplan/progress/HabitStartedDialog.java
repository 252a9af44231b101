package app.actionplan.progress;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cigna.bodyandmind.R;

/**
 * Tells the user a habit is started after the first check-off: the habit continues on the next
 * days. The arguments name the plan ("actionPlanId") and the habit ("habitId").
 */
public class HabitStartedDialog extends DialogFragment {

    public static final String TAG = HabitStartedDialog.class.getName();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.habit_started_title)
                .setMessage(R.string.habit_started_message)
                .setPositiveButton(R.string.got_it, null)
                .create();
    }
}
