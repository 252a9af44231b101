package notificationitems

/** The e-mails switch, added when the settings hold an "email" setting. */
class EmailContactField(@JvmField val emailContact: Boolean) : ProfileField {
    override fun fieldId() = "email_contact"
}
