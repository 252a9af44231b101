package app.challenge

/**
 * One-off events of a post screen.
 */
sealed class PostEvents {
    object ReportSuccess : PostEvents()
}
