package com.lorriro.feature.tracker.list

import com.lorriro.rest.model.trackers.Tracker

/**
 * Same test as NonLorriroAppFilter: true unless the tracker is the app itself.
 */
object NonLorriroAppPredicate : (Tracker) -> Boolean {
    override fun invoke(t: Tracker) = !t.isLorriroApp
}
