package dialogs;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cigna.bodyandmind.R;

/**
 * Small alert dialogs shared by the screens.
 */
public final class ActionDialogs {

    /** Told when the user confirms a dialog. */
    public interface Callback {
        void onConfirm();
    }

    /** Told when the user picks the dialog's action. */
    public interface Listener {
        void onAction();
    }

    /** Told when a dialog is dismissed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private ActionDialogs() {
    }

    /**
     * OK / Cancel; OK tells the listener.
     */
    public static void showConfirmDialog(Context context, String message, boolean cancelable, Listener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) listener.onAction();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A confirmation: OK / Cancel; OK tells the listener.
     */
    public static void showDialog(Context context, String message, boolean cancelable, Listener listener) {
        showConfirmDialog(context, message, cancelable, listener);
    }

    /**
     * A message with OK; OK tells the listener, if any.
     */
    public static void showInfoDialog(Context context, String message, Listener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) listener.onAction();
                })
                .show();
    }

    /**
     * A message with OK, and a title when one is given.
     */
    public static AlertDialog createOkDialogWithTitle(Context context, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null);
        if (title != null) builder.setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A title, a message and two choices; each button tells its own listener.
     */
    public static void showChoiceDialog(Context context, String title, String message, boolean cancelable,
            String positiveText, Listener positive, String negativeText, Listener negative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    if (positive != null) positive.onAction();
                })
                .setNegativeButton(negativeText, (dialog, which) -> {
                    if (negative != null) negative.onAction();
                })
                .show();
    }

    /**
     * A message with a title and OK.
     */
    public static void showMessageDialog(Context context, String message, String title) {
        createOkDialogWithTitle(context, message, title);
    }

    /**
     * One action, labelled with the given string; picking it tells the click listener.
     */
    public static void show(Context context, int actionRes, View.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(actionRes)},
                        (dialog, which) -> listener.onClick(((AlertDialog) dialog).getListView()))
                .show();
    }
}
