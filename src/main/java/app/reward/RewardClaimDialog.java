package app.reward;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.core.text.HtmlCompat;

/**
 * Confirmation dialog for claiming a reward. Its state is the id, points and display name, which
 * onSaveInstanceState writes and onCreate reads back under the keys below.
 */
public class RewardClaimDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = RewardClaimDialog.class.getSimpleName();
    private static final String KEY_REWARD_ID = "key_reward_id";
    private static final String KEY_REWARD_POINTS = "key_reward_points";
    private static final String KEY_REWARD_DISPLAY_NAME = "key_reward_display_name";

    public DialogInterface.OnClickListener onConfirmListener;

    public int rewardId;
    public int rewardPoints;
    public String rewardDisplayName;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_REWARD_ID, rewardId);
        outState.putInt(KEY_REWARD_POINTS, rewardPoints);
        outState.putString(KEY_REWARD_DISPLAY_NAME, rewardDisplayName);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(com.cigna.bodyandmind.R.string.claim_confirm_title);
        builder.setPositiveButton(com.cigna.bodyandmind.R.string.claim_now, this);
        // Both buttons use this as their listener. onClick forwards either press unchanged, so the
        // receiver must check the button index.
        builder.setNegativeButton(com.cigna.bodyandmind.R.string.cancel, this);

        // Points and display name fill the subtitle format. The result is parsed as HTML, so
        // markup in it is rendered rather than shown literally.
        String message = getString(com.cigna.bodyandmind.R.string.claim_confirm_subtitle, rewardPoints, rewardDisplayName);
        builder.setMessage(HtmlCompat.fromHtml(message, 0));

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Presses before a listener is set, or after onDestroy clears it, are ignored.
        if(onConfirmListener != null) {
            onConfirmListener.onClick(dialogInterface, i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fall back to the fragment arguments when there is no saved state
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        // With neither saved state nor arguments, the fields keep their defaults: 0, 0 and null.
        if(savedInstanceState != null) {
            this.rewardId = savedInstanceState.getInt(KEY_REWARD_ID);
            this.rewardPoints = savedInstanceState.getInt(KEY_REWARD_POINTS);
            this.rewardDisplayName = savedInstanceState.getString(KEY_REWARD_DISPLAY_NAME);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drop the listener so the dialog keeps no reference to it
        onConfirmListener = null;
    }
}
