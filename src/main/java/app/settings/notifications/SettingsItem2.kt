/*
 * Settings list item contract: key, identity and content comparison, view type.
 */
package app.settings.notifications

interface SettingsItem2 {
    fun getItemKey(): String
    fun isSameItem(other: SettingsItem2): Boolean
    fun hasSameContents(other: SettingsItem2): Boolean
    fun getViewType(): Int
}
