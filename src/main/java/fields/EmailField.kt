package fields

import notificationitems.ProfileField

/**
 * One notification setting of a settings group, shown as a switch; [type] is the setting's id
 * ("email" for the email setting).
 */
class EmailField(
    @JvmField val id: String,
    @JvmField val label: String?,
    @JvmField val description: String?,
    @JvmField val groupId: String,
    @JvmField val isSubscribed: Boolean,
    @JvmField val sectionEnabled: Boolean
) : ProfileField {
    override fun fieldId() = id

    val type: String
        get() = id

    /** The setting's id and whether the user is subscribed, under the names the Java callers read. */
    @JvmField val key: String = id
    @JvmField val value: Boolean = isSubscribed
}
