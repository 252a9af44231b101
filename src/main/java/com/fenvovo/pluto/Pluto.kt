/*
 * A singleton for ANR listener, app property and context setup whose methods all ignore their
 * arguments and return at once.
 */
package com.fenvovo.pluto

import android.content.Context
import androidx.annotation.Keep
import com.fenvovo.pluto.modules.exceptions.ANRListener

@Keep
object Pluto {
    /* ========= Public methods ========= */

    fun setANRListener(listener: ANRListener) {}

    fun setAppProperties(properties: HashMap<String, String>) {}

    fun initialize(context: Context) {}
}
