package profile

import com.lorriro.rest.model.Image

/** The profile header: name and picture, and whether it is the user's own profile. */
data class ProfileUiState(
    val displayName: String?,
    val profilePicture: List<Image>?,
    val isCurrentUser: Boolean
)
