package notificationitems

/** The heading of one settings group. */
class SectionField(
    @JvmField val id: String,
    @JvmField val label: String?,
    @JvmField val sectionEnabled: Boolean,
    @JvmField val showDivider: Boolean
) : ProfileField {
    override fun fieldId() = id
}
