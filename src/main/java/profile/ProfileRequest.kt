package profile

import com.lorriro.rest.model.me.UserProfile

/**
 * The profile a completed request returns.
 */
data class ProfileRequest(val userProfile: UserProfile)
