package handlers

/**
 * Marks a row of the home list by its role: ScrollTarget is the card the "keep-moving" link
 * scrolls to.
 */
sealed class HomeComponent {
    object ScrollTarget : HomeComponent()
}
