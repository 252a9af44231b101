/*
 * ViewModelProvider factory that builds NotificationsSettingsViewModel from the repository,
 * analytics manager and notification manager it holds; a request for any other class throws
 * IllegalArgumentException.
 */
package postcomments

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notifications.NotificationsSettingsViewModel
import com.lorriro.analytics.ManagerAnalytics
import settings.UserSettingsRepository

class NotificationsSettingsViewModelFactory(
    private val repository: UserSettingsRepository,
    private val managerAnalytics: ManagerAnalytics,
    private val notificationManager: NotificationManagerCompat
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, which
        // then gets this view model.
        if (modelClass.isAssignableFrom(NotificationsSettingsViewModel::class.java)) {
            return NotificationsSettingsViewModel(repository, managerAnalytics, notificationManager) as T
        }
        throw IllegalArgumentException("Can't find viewmodel for " + modelClass.canonicalName)
    }
}
