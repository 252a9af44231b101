package app.events

import androidx.fragment.app.Fragment
import app.internal.JoinLateCardBinding
import app.settings.notifications.SettingsNotificationsAdapter
import com.lorriro.ui.settings.notifications.data.SettingsItem
import io.reactivex.functions.Consumer

/** Shows a new settings list in the fragment's list, if its view still exists. */
class NotificationsSettingsEventConsumer(private val fragment: Fragment) : Consumer<List<SettingsItem>> {
    override fun accept(items: List<SettingsItem>) {
        val view = fragment.view ?: return
        (JoinLateCardBinding.bind(view).settingsList.adapter as? SettingsNotificationsAdapter)?.submitList(items)
    }
}
