/*
 * A dialog fragment whose texts are string resource ids stored in its arguments by newInstance, so
 * the system can rebuild it from them. onCreateDialog reads those arguments and builds a fresh
 * AlertDialog each time. listener is not kept in the arguments, so after a rebuild it stays null
 * until set again, and clicks then only close the dialog.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message with a positive and a negative button; both clicks go to [listener]. A title of 0
 * shows none.
 */
class AlertDialogFragment : DialogFragment() {

    var listener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without arguments, that is, not through newInstance.
        val args = requireArguments()
        // Set on the fragment, not on the builder, since DialogFragment applies its own cancelable
        // flag to the dialog it shows.
        isCancelable = args.getBoolean(KEY_CANCELABLE)
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(args.getInt(KEY_MESSAGE))
            .setPositiveButton(args.getInt(KEY_POSITIVE)) { dialog, which -> listener?.onClick(dialog, which) }
            .setNegativeButton(args.getInt(KEY_NEGATIVE)) { dialog, which -> listener?.onClick(dialog, which) }
        // 0 is never a valid resource id, so newInstance(0, ...) yields a dialog with no title.
        val title = args.getInt(KEY_TITLE)
        if (title != 0) builder.setTitle(title)
        return builder.create()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"
        private const val KEY_CANCELABLE = "cancelable"

        @JvmStatic
        fun newInstance(title: Int, message: Int, positive: Int, negative: Int, cancelable: Boolean) =
            AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TITLE, title)
                    putInt(KEY_MESSAGE, message)
                    putInt(KEY_POSITIVE, positive)
                    putInt(KEY_NEGATIVE, negative)
                    putBoolean(KEY_CANCELABLE, cancelable)
                }
            }
    }
}
