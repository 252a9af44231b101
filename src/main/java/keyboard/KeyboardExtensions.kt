/*
 * Extension shortcuts over KeyboardUtils; hideKeyboard and dismissKeyboard behave identically.
 */
package keyboard

import android.app.Activity
import android.view.View

fun View.showKeyboard() = KeyboardUtils.showKeyboard(this)

fun Activity.hideKeyboard() = KeyboardUtils.hideKeyboard(this)

fun Activity.dismissKeyboard() = KeyboardUtils.hideKeyboard(this)
