/*
 * Maps each event action to a lower-case hyphenated string kept in the private action property.
 */
package com.lorriro.analytics.enums

/**
 * Enum defining a list of Event Actions.
 */
enum class EventAction(private val action: String) {
    CLICK("click"),
    CLICK_SAVE("click-save"),
    CLICK_CONNECT("click-connect"),
    PAGEVIEW("pageview"),
    REGISTER("register"),
    SKIP("skip"),
    JOIN("join"),
    LEAVE("leave"),
    LEAVE_PAGE_SETTINGS("leave-page-settings"),
    TRACKER_REPAIR("tracker-repair"),
    VIEW_CHALLENGE_MORE_INFO("view-challenge-more-info"),
    VIEW_CHALLENGE_TRACKERS("view-challenge-trackers"),
    VIEW_CHALLENGE_TEAMS("view-challenge-teams"),
    VIEW_CHALLENGE_LEADERBOARD("view-challenge-leaderboard"),
    VIEW_CHALLENGE_PARTICIPANTS("view-challenge-participants"),
    RELATIONS_ACCEPT_FOLLOW_REQUEST("relations-accept-follow-request"),
    RELATIONS_IGNORE_FOLLOW_REQUEST("relations-ignore-follow-request"),
    RELATIONS_CANCEL_PENDING_FOLLOW_REQUEST("relations-cancel-pending-follow-request");

    /**
     * Returns that string, so string templates and concatenation give "click-save" for CLICK_SAVE.
     * name() and valueOf still use the constant name, so valueOf("click-save") throws.
     */
    override fun toString(): String {
        return action
    }
}
