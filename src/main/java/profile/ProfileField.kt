package profile

/** One row of the notification settings list, known by its id. */
interface ProfileField {
    fun fieldId(): String
}
