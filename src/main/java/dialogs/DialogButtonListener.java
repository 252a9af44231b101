package dialogs;

import android.content.DialogInterface;

/**
 * A dialog button that confirms the callback; which is the button kind (1 positive, 2 negative).
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ActionDialogs.Callback callback;
    public final int which;

    public DialogButtonListener(ActionDialogs.Callback callback, int which) {
        this.callback = callback;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        callback.onConfirm();
    }
}
