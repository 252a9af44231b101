/*
 * Shows the leaderboard of one competition passed in the launching intent. onCreate inflates the
 * layout, finds the leaderboard view and member count text, shows the participant count and binds
 * the leaderboard with no team and finished set to false. It then titles the toolbar with the
 * competition name, installs it as the action bar and records a screen view. Up navigation closes
 * the activity.
 */
package com.lorriro.feature.challenge.detail.individual.individualleaderboard

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames
import com.lorriro.feature.challenge.detail.leaderboard.LeaderboardView
import com.lorriro.rest.model.challenges.Competition
import com.urbanairship.UAirship
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import j4.DebugMenuBinding
import app.analytics.TrackingHelper as ScreenTracking
import app.viewstate.ToolbarBinding
import logging.Logger2

class IndividualLeaderBoardActivity : BaseActivity() {

    private lateinit var binding: DebugMenuBinding
    private lateinit var toolbarBinding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must hold a Competition; the non-null assertion below throws if the extra is absent.
        val competition = intent.getParcelableExtra<Competition>("KEY_COMPETITION")

        // Look up the layout's views by hand; a missing view is fatal.
        val view = layoutInflater.inflate(R.layout.activity_individual_leader_board, null, false)
        // Each lookup first records its ID here, so the exception at the end names the first view
        // that was not found.
        var missingId = R.id.leaderBoard
        val leaderBoard = ViewBindings.findChildViewById<View>(view, R.id.leaderBoard) as LeaderboardView?
        if (leaderBoard != null) {
            missingId = R.id.memberCount
            val memberCount = ViewBindings.findChildViewById<View>(view, R.id.memberCount) as TextView?
            if (memberCount != null) {
                binding = DebugMenuBinding(view as LinearLayout, leaderBoard, memberCount)
                // The toolbar is found inside the same inflated root as the content, not in a
                // separate layout.
                toolbarBinding = ToolbarBinding.bind(binding.root)
                setContentView(binding.root)

                (binding.secondView as TextView).text = competition?.participantsCount.toString()
                (binding.firstView as LeaderboardView).bind(competition!!, null, false)
                (toolbarBinding.toolbar as Toolbar).title = competition.name

                // Installed as the action bar after its title is set; the up arrow enabled next is
                // handled by onSupportNavigateUp.
                setSupportActionBar(toolbarBinding.toolbar as Toolbar)

                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                val screenName = ScreenNames.Challenges.LEADERBOARD.property
                // Records the leaderboard screen through the Urban Airship analytics instance and
                // logs the result with the prefix "tracked: ".
                Logger2.log(ScreenTracking.trackAndConcat(UAirship.shared().analytics, screenName, "tracked: ", screenName))
                // Returning here skips the throw, which is reached only when a lookup failed.
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Closes this screen on up navigation and returns true to mark the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
