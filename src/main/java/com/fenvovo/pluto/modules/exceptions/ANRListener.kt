/*
 * One-method callback handed an ANRException; @Keep keeps it through code shrinking.
 */
package com.fenvovo.pluto.modules.exceptions

import androidx.annotation.Keep

@Keep
interface ANRListener {
    fun onAppNotResponding(exception: ANRException)
}
