/*
 * Asks to expand or collapse the list row whose identifier matches.
 */
package app.melravio

data class ExpandAction (
    val itemIdentifier : String,
    val isExpanded : Boolean
)
