package app.notificationsettings

/**
 * A notification setting shown as a switch.
 */
data class ToggleNotificationSetting(
    override val key: String,
    val title: String?,
    val description: String?,
    val groupId: String,
    val enabled: Boolean,
    val sectionEnabled: Boolean
) : NotificationSetting {
    companion object {
        /**
         * A copy of [setting]; each bit set in [mask] keeps that property (in declaration order).
         */
        @JvmStatic
        fun copyWith(
            setting: ToggleNotificationSetting, key: String?, title: String?, description: String?,
            groupId: String?, enabled: Boolean?, sectionEnabled: Boolean?, mask: Int
        ) = setting.copy(
            key = if (mask and 1 != 0) setting.key else key!!,
            title = if (mask and 2 != 0) setting.title else title,
            description = if (mask and 4 != 0) setting.description else description,
            groupId = if (mask and 8 != 0) setting.groupId else groupId!!,
            enabled = if (mask and 16 != 0) setting.enabled else enabled!!,
            sectionEnabled = if (mask and 32 != 0) setting.sectionEnabled else sectionEnabled!!
        )
    }
}
