/*
 * Shows one team's standing in a competition. The competition, team, score value and units come
 * from the launching intent, and callers build it with createIntent so the keys match what
 * onCreate reads. onCreate builds the views by hand from activity_single_team_leader_board, then
 * fills in the member count, the formatted total with an activity icon, and the leaderboard view.
 * It installs the toolbar found under the same root as the action bar, and the up arrow finishes
 * the activity.
 */
package com.lorriro.feature.challenge.detail.team.singleteamleaderboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import bindings.FragmentMedicationSmokingBinding
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.challenge.detail.leaderboard.LeaderboardView
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.Team
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.lorriro.rest.model.data.units.UnitsInfo
import login2.LocalDataStore as ModelManager
import androidx.viewbinding.ViewBindings
import app.inject.AppComponentImpl
import app.viewstate.ToolbarBinding

class SingleTeamLeaderBoardActivity : BaseActivity() {

    companion object {
        private const val KEY_COMPETITION = "KEY_COMPETITION"
        private const val KEY_TEAM = "KEY_TEAM"
        private const val KEY_TEAM_SCORE_VALUE = "KEY_TEAM_SCORE_VALUE"
        private const val KEY_TEAM_SCORE_UNITS = "KEY_TEAM_SCORE_UNITS"

        /**
         * Packs the four values under the private keys that onCreate reads back. Competition and
         * team go in as Parcelable extras, and a null teamScoreUnits is stored as is and later
         * passed on unchanged to the unit formatter.
         */
        fun createIntent(
            from: Context,
            competition: Competition,
            team: Team,
            teamScoreValue: Float,
            teamScoreUnits: String?
        ): Intent {
            return Intent(from, SingleTeamLeaderBoardActivity::class.java).apply {
                putExtra(KEY_COMPETITION, competition)
                putExtra(KEY_TEAM, team)
                putExtra(KEY_TEAM_SCORE_VALUE, teamScoreValue)
                putExtra(KEY_TEAM_SCORE_UNITS, teamScoreUnits)
            }
        }
    }

    lateinit var binding: FragmentMedicationSmokingBinding
    lateinit var toolbarBinding: ToolbarBinding

    lateinit var modelManager: ModelManager

    /**
     * Up navigation closes this screen rather than opening a declared parent activity, and
     * returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The app component's tracker provider supplies the LocalDataStore whose units and
        // dataformats settings are fed to the total's formatting below.
        modelManager = (LorriroApp.instance.component as AppComponentImpl).trackerProvider.get()

        val competition = intent.getParcelableExtra<Competition>(KEY_COMPETITION)
        val team = intent.getParcelableExtra<Team>(KEY_TEAM)
        // A missing score extra reads as 0f rather than failing.
        val teamScoreValue = intent.getFloatExtra(KEY_TEAM_SCORE_VALUE, 0f)
        val teamScoreUnits = intent.getStringExtra(KEY_TEAM_SCORE_UNITS)

        val root = layoutInflater.inflate(R.layout.activity_single_team_leader_board, null, false)
        // every view of the layout is required; a missing one is reported by its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val leaderBoard = ViewBindings.findChildViewById<View>(root, R.id.leaderBoard) as LeaderboardView?
            ?: throw missingView(R.id.leaderBoard)
        val teamMemberCount = ViewBindings.findChildViewById<View>(root, R.id.teamMemberCount) as TextView?
            ?: throw missingView(R.id.teamMemberCount)
        val teamTotalDistance = ViewBindings.findChildViewById<View>(root, R.id.teamTotalDistance) as TextView?
            ?: throw missingView(R.id.teamTotalDistance)
        val teamTotalDistanceText = ViewBindings.findChildViewById<View>(root, R.id.teamTotalDistanceText) as TextView?
            ?: throw missingView(R.id.teamTotalDistanceText)
        // All four child views were null-checked above, so the binding gets only non-null views.
        // The cast of root to LinearLayout throws ClassCastException if the layout's root is
        // another type.
        binding = FragmentMedicationSmokingBinding(
            root as LinearLayout, leaderBoard, teamMemberCount, teamTotalDistance, teamTotalDistanceText
        )
        // The toolbar is looked up within the same inflated root, so the toolbar must live inside
        // activity_single_team_leader_board.
        toolbarBinding = ToolbarBinding.bind(binding.root)

        setContentView(binding.root)

        binding.teamMemberCount.text = "${team?.membersCount}"

        // competition!! throws NullPointerException when the intent had no competition extra, and
        // from here on competition is smart-cast to non-null. The score value and units are
        // formatted together with the user's unit and data-format settings.
        val totalDistanceValue = UnitsInfo.getMetricAbbreviation(
            this, modelManager.units, modelManager.dataformats,
            teamScoreUnits, competition!!.dataformat, teamScoreValue, DataFormat.STEPS.value
        )
        // Picks the icon from the competition's data format. For example, a RUN competition gets
        // the running icon, STEPS gets the walking one, and any format not listed falls back to
        // the placeholder.
        val activityIconRes = when (competition.dataformat) {
            DataFormat.RUN.value -> R.drawable.ic_challenge_activity_running
            DataFormat.CYCLING.value -> R.drawable.ic_challenge_activity_cycling
            DataFormat.STEPS.value -> R.drawable.ic_challenge_activity_walking
            else -> R.drawable.ic_challenge_activity_placeholder
        }
        // The icon goes in the end slot, the third argument of the relative variant, so it follows
        // the text in both left-to-right and right-to-left layouts.
        binding.teamTotalDistance.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(this, activityIconRes),
            null
        )
        binding.teamTotalDistanceText.text = getString(R.string.total_value, totalDistanceValue)

        binding.leaderBoard.bind(competition, team, false)

        toolbarBinding.toolbar.title = team?.displayName
        // The toolbar must be installed before supportActionBar is used, so that the up arrow
        // enabled next belongs to this toolbar and its clicks reach onSupportNavigateUp.
        setSupportActionBar(toolbarBinding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

}
