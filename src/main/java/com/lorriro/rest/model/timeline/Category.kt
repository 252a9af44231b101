package com.lorriro.rest.model.timeline

/**
 * Timeline card kinds; [value] is the category string of a timeline entry.
 */
enum class Category(val value: String) {
    CHALLENGE_JOIN("challenge_join"),
    CHALLENGE_OVERTAKEN("challenge_overtaken"),
    CHALLENGE_OVERTAKEN_BY("challenge_overtaken_by"),
    CHALLENGE_ROUND_END("challenge_round_end"),
    CHALLENGE_ROUND_METRIC("challenge_round_metric"),
    CHALLENGE_ROUND_SUMMARY("challenge_round_summary"),
    CHANNEL("channel"),
    FACT("fact"),
    INSIGHT("insight"),
    QUIZ("quiz")
}
