/*
 * Holds the current fields in items and maps them to list rows only when buildItems is called.
 * events carries error events to whoever subscribes.
 */
package app.notifications

import com.lorriro.ui.settings.notifications.data.EmailsButtonItem
import com.lorriro.ui.settings.notifications.data.HeaderItem
import com.lorriro.ui.settings.notifications.data.NotificationItem
import com.lorriro.ui.settings.notifications.data.SettingsItem
import fields.EmailField
import io.reactivex.processors.PublishProcessor
import notificationitems.EmailContactField
import notificationitems.ProfileField
import notificationitems.SectionField

/** Holds the notification setting fields and turns them into the rows of the settings list. */
class NotificationsPresenter {
    var items: List<ProfileField> = emptyList()
    var loading = false

    @JvmField
    val events: PublishProcessor<NotificationsEvent> = PublishProcessor.create()

    /**
     * Keeps item order and drops any field of another type. A null label or description becomes
     * empty text, so a SectionField with no label still yields a header row.
     */
    fun buildItems(): List<SettingsItem> = items.mapNotNull {
        when (it) {
            is SectionField -> HeaderItem(it.id, it.label.orEmpty(), it.sectionEnabled, it.showDivider)
            is EmailField -> NotificationItem(it.id, it.label.orEmpty(), it.description.orEmpty(), it.isSubscribed, it.sectionEnabled)
            is EmailContactField -> EmailsButtonItem(it.emailContact)
            else -> null
        }
    }
}
