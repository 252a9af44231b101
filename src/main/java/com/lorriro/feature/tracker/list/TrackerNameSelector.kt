/*
 * Maps a tracker to its name, like TrackerNameMapper.
 */
package com.lorriro.feature.tracker.list

import com.lorriro.rest.model.trackers.Tracker

object TrackerNameSelector : (Tracker) -> String {
    override fun invoke(tracker: Tracker): String = tracker.name
}
