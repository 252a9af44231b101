package app.onboarding.medication

/**
 * The segments a dialog adds to its page label after its name; the same as [ScreenLabelBuilder]'s parts.
 */
object LabelSegments {
    @JvmStatic
    fun iterator(): Iterator<String> = ScreenLabelBuilder.partsIterator()
}
