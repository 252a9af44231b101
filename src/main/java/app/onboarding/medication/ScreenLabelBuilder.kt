package app.onboarding.medication

/**
 * The parts a medication screen adds to its label after its name; there are none.
 */
object ScreenLabelBuilder {
    @JvmStatic
    fun parts(): List<String> = emptyList()

    @JvmStatic
    fun segments(): List<String> = emptyList()

    @JvmStatic
    fun partsIterator(): Iterator<String> = emptyList<String>().iterator()
}
