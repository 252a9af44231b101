package com.lorriro.ui.settings.notifications

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The "turn off all e-mails" button; usable only while some e-mail is on.
 */
class EmailsSwitcherButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    fun setState(anyEmailOn: Boolean) {
        isEnabled = anyEmailOn
    }
}
