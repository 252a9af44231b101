package handlers

/**
 * The cards of the home list, in the order the home screen shows them.
 */
sealed class HomeItem {
    object LeadingTimelineCard : HomeItem()
    object MainCard : HomeItem()
    object TrailingTimelineCard : HomeItem()
    object OptionalCard : HomeItem()
}
