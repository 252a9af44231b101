/*
 * Creates the profile view model, imported here as ChallengeViewModel, from a fixed user and an
 * optional session manager, and throws for any other class.
 */
package app.post2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import profile.ProfileViewModel as ChallengeViewModel
import com.lorriro.rest.model.enterprise.challenge.User
import login2.UserSessionManager

class ChallengeViewModelFactory(private val user: User, private val userSessionManager: UserSessionManager?):
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself gets this
        // model; the unchecked cast relies on this check.
        if (!modelClass.isAssignableFrom(ChallengeViewModel::class.java)) {
            throw IllegalArgumentException("Can't find viewmodel for " + modelClass.canonicalName)
        }
        return ChallengeViewModel(user, userSessionManager) as T
    }

}
