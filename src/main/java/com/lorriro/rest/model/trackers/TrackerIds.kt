package com.lorriro.rest.model.trackers

/**
 * Ids of the trackers the app itself feeds or names.
 */
enum class TrackerIds(val id: String) {
    SAMSUNG_HEALTH("samsung_health"),
    MANUAL_INPUT("manual_input"),
    TICTRACAPP("lorriro_app")
}
