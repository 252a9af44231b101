package config

import fields.EmailField
import notificationitems.ProfileField

/**
 * True when the list holds the "email" setting and the user is subscribed to it.
 */
fun hasEmailContact(fields: List<ProfileField>): Boolean =
    fields.any { it is EmailField && it.id == "email" && it.isSubscribed }
