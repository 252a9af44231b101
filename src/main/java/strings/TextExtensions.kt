package strings

/**
 * A text shown on its own as a label: the first letter is capitalised, the rest stays as it is.
 */
fun String.formatText(): String = replaceFirstChar { it.uppercaseChar() }

fun String.toLabelText(): String = formatText()
