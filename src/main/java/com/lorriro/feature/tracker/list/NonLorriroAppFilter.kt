/*
 * Returns true unless the tracker is the app's own tracker.
 */
package com.lorriro.feature.tracker.list

import com.lorriro.rest.model.trackers.Tracker

object NonLorriroAppFilter : (Tracker) -> Boolean {
    override fun invoke(tracker: Tracker): Boolean = !tracker.isLorriroApp
}
