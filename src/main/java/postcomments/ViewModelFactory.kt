/*
 * Creates one of two view models from constructor arguments held in three untyped fields. Each
 * constructor fixes code and stores its three arguments in a set order. create later casts the
 * fields back to the types that constructor took. Asking for a class the selected branch does not
 * build throws IllegalArgumentException.
 */
package postcomments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.enterprise.challenge.Post
import config.RemoteConfig
import login2.UserSessionManager
import notifications.NotificationSettingsViewModel
import app.repository.PostRepository
import settings.UserSettingsRepository

// code selects which view model the factory creates: 0 for post comments, otherwise notification settings
class ViewModelFactory : ViewModelProvider.Factory {

    /**
     * Set at construction: 0 only by the Post constructor and 1 only by the settings constructor.
     */
    private val code: Int
    private var obj: Any? = null
    private var obj2: Any? = null
    private var obj3: Any? = null

    constructor(obj: Post, `object`: PostRepository, userSessionManager: UserSessionManager) {
        this.code = 0
        // Save any input parameters
        this.obj = obj
        this.obj2 = `object`
        this.obj3 = userSessionManager
    }

    constructor(`object`: UserSettingsRepository, analyticsDidTrackEventZ: ManagerAnalytics, remoteConfig: RemoteConfig) {
        this.code = 1
        // Save any input parameters
        this.obj = `object`
        this.obj2 = analyticsDidTrackEventZ
        this.obj3 = remoteConfig
    }

    /**
     * The casts are unchecked, so they depend on code and the stored fields coming from the same
     * constructor, which each constructor ensures by setting all four together.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (code) {
            0 -> {
                when {
                    // isAssignableFrom also accepts a request for a supertype of
                    // PostCommentsViewModel, such as ViewModel itself.
                    modelClass.isAssignableFrom(PostCommentsViewModel::class.java) -> {
                        PostCommentsViewModel(obj as Post, obj2 as PostRepository, obj3 as UserSessionManager) as T
                    }
                    else -> throw IllegalArgumentException("Can't find viewmodel for " + modelClass.canonicalName)
                }
            }
            else -> {
                when {
                    modelClass.isAssignableFrom(NotificationSettingsViewModel::class.java) -> {
                        NotificationSettingsViewModel(obj as UserSettingsRepository, obj2 as ManagerAnalytics, obj3 as RemoteConfig) as T
                    }
                    else -> throw IllegalArgumentException("Can't find viewmodel for " + modelClass.canonicalName)
                }
            }
        }
    }
}
