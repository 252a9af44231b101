package activities

import androidx.annotation.DrawableRes

/** A challenge's activity as shown: its name and icon. */
class ChallengeActivityItem(val name: String?, @DrawableRes val icon: Int) {
    val title: String? get() = name
    val image: Int get() = icon
}
