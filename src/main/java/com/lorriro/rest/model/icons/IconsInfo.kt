package com.lorriro.rest.model.icons

import android.content.Context
import com.lorriro.rest.model.data.ReferenceItem

/**
 * Locally cached icons, by icon type and the id of what they stand for.
 */
class IconsInfo(context: Context) {

    enum class IconType {
        TRACKER,
        DATAFORMAT,
        METRIC,
        GLOBAL
    }

    private val preferences = context.getSharedPreferences("icons_info", Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Replaces the cache with [items], each stored under its type and id.
     */
    fun save(items: List<ReferenceItem>) {
        val editor = preferences.edit().clear()
        items.forEach { editor.putString(it.type + "_" + it.id, it.smallUrl) }
        editor.apply()
    }

    fun hasIcon(type: IconType): Boolean = preferences.all.keys.any { it.startsWith(type.name + "_") }

    /**
     * The cached icon, or null when none is cached for this id.
     */
    fun getIcon(type: IconType, id: String?): Result? =
        preferences.getString(type.name + "_" + id, null)?.let { Result(it) }
}
