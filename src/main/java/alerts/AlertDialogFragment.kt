/*
 * Builds an AlertDialog from its arguments: cancelable, title, message and the string ids of the
 * two buttons. A button is added only when its id is non-zero. Both buttons report the dialog and
 * the pressed button to listener, which is read at tap time.
 */
package alerts

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A title, a message and two buttons, all given in the arguments; both buttons report to
 * [listener].
 */
class AlertDialogFragment : DialogFragment() {

    var listener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // getBoolean defaults to false, so without "key_cancelable" the dialog cannot be
        // cancelled.
        isCancelable = args.getBoolean("key_cancelable")
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString("key_string_title"))
            .setMessage(args.getString("key_string_message"))
        // getInt gives 0 when the key is missing, and 0 is never a valid resource id, so that
        // button is left out.
        val positive = args.getInt("key_string_id_positive_button")
        // With no listener the button still closes the dialog, but nothing is reported.
        if (positive != 0) builder.setPositiveButton(positive) { dialog, which -> listener?.onClick(dialog, which) }
        val negative = args.getInt("key_string_id_negative_button")
        // The which value tells the listener apart the negative button
        // (DialogInterface.BUTTON_NEGATIVE) from the positive one.
        if (negative != 0) builder.setNegativeButton(negative) { dialog, which -> listener?.onClick(dialog, which) }
        return builder.create()
    }
}
