/*
 * Maps a tracker to its name.
 */
package com.lorriro.feature.tracker.list

import com.lorriro.rest.model.trackers.Tracker

object TrackerNameMapper : (Tracker) -> String {
    override fun invoke(tracker: Tracker): String = tracker.name
}
