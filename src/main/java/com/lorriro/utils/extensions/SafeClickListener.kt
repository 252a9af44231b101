/*
 * A function object that passes each click straight to the wrapped onClick.
 */
package com.lorriro.utils.extensions

import android.view.View

class SafeClickListener(val onClick: (View) -> Unit) : (View) -> Unit {

    override fun invoke(it: View) {
        onClick(it)
    }
}
