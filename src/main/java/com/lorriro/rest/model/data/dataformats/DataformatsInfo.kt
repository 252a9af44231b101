package com.lorriro.rest.model.data.dataformats

import android.content.Context
import com.lorriro.rest.model.data.ReferenceList

/**
 * Locally cached data formats: display names by format id, and the last-modified stamp and locale
 * tag of the cached copy.
 */
class DataformatsInfo(context: Context) {

    private val preferences = context.getSharedPreferences("dataformats_info", Context.MODE_PRIVATE)

    fun hasData(): Boolean = preferences.all.keys.any { it.startsWith(KEY_NAME) }

    fun getLastModified(): String = preferences.getString(KEY_LAST_MODIFIED, "") ?: ""

    fun getLocaleTag(): String = preferences.getString(KEY_LOCALE_TAG, "") ?: ""

    /**
     * The cached display name, or the id itself when the format is not cached.
     */
    fun getDisplayNameFor(dataformatId: String?): String =
        preferences.getString(KEY_NAME + dataformatId, null) ?: dataformatId ?: ""

    fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Replaces the cache with [list], stamped with its last-modified value and [localeTag].
     */
    fun save(list: ReferenceList, localeTag: String) {
        val editor = preferences.edit().clear()
        list.items.forEach { editor.putString(KEY_NAME + it.id, it.name) }
        editor.putString(KEY_LAST_MODIFIED, list.lastModified.orEmpty()).putString(KEY_LOCALE_TAG, localeTag).apply()
    }

    private companion object {
        const val KEY_NAME = "name_"
        const val KEY_LAST_MODIFIED = "last_modified"
        const val KEY_LOCALE_TAG = "locale_tag"
    }
}
