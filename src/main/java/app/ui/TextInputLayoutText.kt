package app.ui

import android.text.Editable
import com.google.android.material.textfield.TextInputLayout

/** The text typed into the layout's edit field; null when the layout holds none. */
val TextInputLayout.text: Editable?
    get() = editText?.text
