/*
 * Tells whether a tracker should stay in the list. The tracker id is looked up in the repository's
 * package names, and the package manager is asked for that package's version name. A tracker
 * counts as installed only when a version name comes back. The result is inverted at the end, so
 * true means the tracker is kept.
 */
package com.lorriro.feature.tracker.list

import android.content.pm.PackageManager
import android.text.TextUtils

import com.lorriro.rest.model.trackers.Tracker

import logging.Logger2

import tracker.list.TrackerListPresenter

// Keeps trackers that are neither the app itself nor an installed companion app
class InstalledTrackerFilter(private val presenter: TrackerListPresenter) : (Tracker) -> Boolean {
    override fun invoke(tracker: Tracker): Boolean {
        val trackerRepository = presenter.trackerRepository
        var available = false
        if (!tracker.isLorriroApp) {
            // A missing or empty package name skips the lookup and leaves installed false, so such
            // a tracker is kept.
            val packageName = trackerRepository.packageNames[tracker.id]
            val context = trackerRepository.context
            var installed = false
            if (!TextUtils.isEmpty(packageName)) {
                var versionName: String? = null
                if (packageName != null && context != null) {
                    try {
                        versionName = context.packageManager.getPackageInfo(packageName, 1).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        Logger2.error("Package name not found")
                    } catch (e: RuntimeException) {
                        Logger2.error("Package Manager seems to have failed. Reason= " + e.message)
                    }
                }
                // Both caught exceptions leave versionName null, so a lookup failure counts as not
                // installed.
                installed = versionName != null
            }
            if (installed) {
                available = true
            }
        } else {
            available = true
        }
        return !available
    }
}
