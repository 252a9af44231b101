/*
 * Every change goes through update, which sends only the changed pairs. On success it replaces the
 * whole map with the repository's answer and rebuilds the list, while updateSettings replaces the
 * map locally instead. The list goes out on events, which replays the latest one to new
 * subscribers. Errors and the two button taps go to actions.
 */
package app.notifications

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.notifications.ItemSwitchAction
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.ui.settings.notifications.data.EmailsButtonItem
import com.lorriro.ui.settings.notifications.data.NotificationItem
import com.lorriro.ui.settings.notifications.data.NotificationsDisabledItem
import com.lorriro.ui.settings.notifications.data.SettingsItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import notifications.NotificationsViewModel
import settings.UserSettingsRepository

/**
 * Holds the user's notification switches. The settings endpoint answers every update with the
 * full key-to-enabled map, which is turned into the list the screen shows.
 */
class NotificationsSettingsViewModel(
    private val repository: UserSettingsRepository,
    private val managerAnalytics: ManagerAnalytics,
    private val notificationManager: NotificationManagerCompat
) : ViewModel(), NotificationsViewModel {

    val actions = MutableLiveData<NotificationsResult>()
    val events: BehaviorProcessor<List<SettingsItem>> = BehaviorProcessor.create()
    private var settings: Map<String, Boolean> = emptyMap()
    private val disposables = CompositeDisposable()

    fun currentSettings(): Array<Pair<String, Boolean>> = settings.toList().toTypedArray()

    /**
     * Unlike updateSettings, this sends the pairs to the repository. An empty array still makes a
     * call with no changes.
     */
    fun loadSettings(settings: Array<Pair<String, Boolean>>) = update(*settings)

    fun onSwitchClicked(action: ItemSwitchAction) = update(action.settingId to action.isChecked)

    fun onEmailsSwitcherButtonClicked() {
        actions.value = NotificationsResult.EmailsOff
    }

    fun onGoToSystemNotificationsSettingsClicked() {
        actions.value = NotificationsResult.OpenSettings
    }

    /** Shows the given switch states without sending them to the server. */
    override fun updateSettings(settings: Map<String, Boolean>) {
        this.settings = settings
        events.onNext(items())
    }

    /**
     * Builds one pair for each known key and sends them in a single call. For example, keys a and
     * b with true send a to true and b to true.
     */
    fun setAllEnabled(enabled: Boolean) = update(*settings.keys.map { it to enabled }.toTypedArray())

    private fun update(vararg changes: Pair<String, Boolean>) {
        disposables.add(repository.updateSettings(*changes).subscribe({
            settings = it
            events.onNext(items())
        }, { actions.postValue(NotificationsResult.Error(it)) }))
    }

    private fun items(): List<SettingsItem> {
        // Read on each rebuild, so the list follows the system permission. When it is off, a
        // disabled banner leads the list and each row gets false as its last flag.
        val enabled = notificationManager.areNotificationsEnabled()
        val items = ArrayList<SettingsItem>()
        if (!enabled) items.add(NotificationsDisabledItem)
        // The title is the key in words: "challenge_updates" shows as "Challenge updates".
        settings.forEach { (key, checked) ->
            items.add(NotificationItem(key, key.replace('_', ' ').replaceFirstChar { it.uppercase() }, "", checked, enabled))
        }
        // True when at least one switch is on. An empty map gives false.
        items.add(EmailsButtonItem(settings.values.any { it }))
        return items
    }

    override fun onCleared() {
        disposables.clear()
    }
}
