/*
 * Sets the activity_about_trackers layout and hands the close button's clicks to a ClickHandler
 * built around this activity.
 */
package com.lorriro.ui.trackers

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.relations.follow.ClickHandler
import com.cigna.bodyandmind.R

/**
 * Explains what trackers are; the close button goes back.
 */
class AboutTrackersActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, or closeButton is not found and the call below fails on a
        // null view.
        setContentView(R.layout.activity_about_trackers)
        findViewById<View>(R.id.closeButton).setOnClickListener(ClickHandler(this))
    }
}
