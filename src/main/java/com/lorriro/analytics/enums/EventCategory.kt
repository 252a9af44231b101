/*
 * Maps each event category to a lower-case string that toString returns, so ACTION_PLAN prints as
 * "action-plan". name() and valueOf keep "ACTION_PLAN".
 */
package com.lorriro.analytics.enums

/**
 * Enum defining a list of Event Categories.
 */
enum class EventCategory(private val category: String) {
    GLOBAL("global"),
    ONBOARDING("onboarding"),
    REGISTRATION("registration"),
    ORIENTATION("orientation"),
    SETTINGS("settings"),
    HELP("help"),
    SOCIAL("social"),
    TRACKER("tracker"),
    ARTICLE("article"),
    CHALLENGE("challenge"),
    DAP("dap"),
    ACTION_PLAN("action-plan"),
    YOURPLAN("yourplan"),
    WEEKLY_TARGET("weekly-target"),
    WEEKLY_TARGET_HOME("weekly-target-home"),
    REWARDS("rewards");

    override fun toString(): String {
        return category
    }
}
