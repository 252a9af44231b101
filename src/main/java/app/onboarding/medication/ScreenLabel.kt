package app.onboarding.medication

/**
 * Builds a screen label from the screen's name.
 */
class ScreenLabel {
    private var name = ""

    fun name(name: String): ScreenLabel {
        this.name = name
        return this
    }

    fun build(): String = name
}
