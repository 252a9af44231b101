/*
 * On every broadcast received, whatever its action, this calls clear() on new DataformatsInfo and
 * UnitsInfo objects for the context.
 */
package com.lorriro.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorriro.rest.model.data.dataformats.DataformatsInfo
import com.lorriro.rest.model.data.units.UnitsInfo

class LanguageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        DataformatsInfo(context).clear()
        UnitsInfo(context).clear()
    }
}
