package vh

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Date fields that are filled in by a date picker, not typed into.
 */
object DatePickerUtils {
    @JvmStatic
    fun setupDateInput(input: EditText) {
        input.keyListener = null
        input.isFocusable = false
        input.isClickable = true
    }

    @JvmStatic
    fun disableInput(input: EditText) = setupDateInput(input)

    /**
     * Shows [error] on the field's TextInputLayout (the given one, or the one around the field);
     * null clears it.
     */
    @JvmStatic
    fun setError(input: EditText, error: String?, layout: TextInputLayout?) {
        val target = layout ?: findLayout(input)
        if (target != null) target.error = error else input.error = error
    }

    @JvmStatic
    fun setText(input: EditText, text: String?) {
        input.setText(text)
    }

    private fun findLayout(input: EditText): TextInputLayout? {
        var parent = input.parent
        while (parent != null) {
            if (parent is TextInputLayout) return parent
            parent = parent.parent
        }
        return null
    }
}
