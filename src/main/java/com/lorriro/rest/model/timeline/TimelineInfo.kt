package com.lorriro.rest.model.timeline

/**
 * Target kinds of a sticky card's action; each compares by its string.
 */
class TimelineInfo {

    enum class StickyTarget(private val value: String) {
        CHALLENGE("challenge"),
        CONTENT("content"),
        ACTION_PLAN("action_plan");

        override fun toString(): String = value
    }

    enum class StickyLinks(private val value: String) {
        ASSESSMENT("assessment"),
        ASSESSMENT_RESULTS("assessment_results"),
        EXTERNAL_LINK("external_link");

        override fun toString(): String = value
    }
}
