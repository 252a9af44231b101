package app.challengeprofile

/** Sent when the profile is clicked. */
object ProfileClickEvent
