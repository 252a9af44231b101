package com.lorriro.ui.settings.notifications.data

import app.settings.notifications.SettingsItem2

/**
 * A row of the notification settings list. The view types are the ones
 * SettingsNotificationsAdapter creates holders for: 0 header, 1 switch, 2 notifications off,
 * 3 the e-mails button.
 */
interface SettingsItem : SettingsItem2 {
    /**
     * Non-null when only the state of the row changed, so the holder refreshes it in place.
     */
    fun getChangePayload(oldItem: SettingsItem): Any? =
        if (isSameItem(oldItem) && !hasSameContents(oldItem)) this else null

    override fun isSameItem(other: SettingsItem2): Boolean =
        other.getViewType() == getViewType() && other.getItemKey() == getItemKey()

    override fun hasSameContents(other: SettingsItem2): Boolean = other == this
}

data class HeaderItem(
    val key: String,
    val title: String,
    val isEnabled: Boolean?,
    val showDivider: Boolean
) : SettingsItem {
    override fun getItemKey() = key
    override fun getViewType() = 0
}

data class NotificationItem(
    val key: String,
    val title: String,
    val description: String,
    val isChecked: Boolean,
    val isEnabled: Boolean?
) : SettingsItem {
    override fun getItemKey() = key
    override fun getViewType() = 1
}

object NotificationsDisabledItem : SettingsItem {
    override fun getItemKey() = "notifications_disabled"
    override fun getViewType() = 2
}

/**
 * state: whether any e-mail is still on, so that "turn off all e-mails" has something to do.
 */
data class EmailsButtonItem(val state: Boolean) : SettingsItem {
    override fun getItemKey() = "emails_button"
    override fun getViewType() = 3
}
