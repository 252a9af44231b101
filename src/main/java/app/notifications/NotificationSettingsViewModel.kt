package app.notifications

import androidx.lifecycle.ViewModel
import app.notificationsettings.NotificationSetting
import app.notificationsettings.NotificationSettingsState
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import app.config.RemoteConfigReader
import com.lorriro.analytics.ManagerAnalytics
import settings.UserSettingsRepository

/**
 * The notification settings of the user, kept with the repository that saves them, the analytics
 * they are tracked with and the remote config that shapes them.
 */
class NotificationSettingsViewModel(
    @JvmField val repository: UserSettingsRepository,
    @JvmField val managerAnalytics: ManagerAnalytics,
    @JvmField val remoteConfig: RemoteConfigReader
) : ViewModel() {
    @JvmField
    var settings: List<NotificationSetting> = emptyList()

    @JvmField
    val events: PublishProcessor<NotificationSettingsEvent> = PublishProcessor.create()

    @JvmField
    val state: BehaviorProcessor<NotificationSettingsState> = BehaviorProcessor.create()

    fun updateState(newState: NotificationSettingsState) {
        state.onNext(newState)
    }
}
