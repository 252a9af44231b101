/*
 * Builds its views in code: a vertical LinearLayout in this CoordinatorLayout holds the toolbar,
 * then the image, description, participant count and action button. setup copies a competition's
 * name, image, description and count into them and decides whether the button is enabled.
 */
package com.lorriro.feature.challenge.detail.teamvs.notjoined

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.utils.extensions.loadImage

/**
 * A team-vs-team challenge the user has not joined: its picture, description, participant count
 * and the button that leads to picking a team.
 */
class TeamVsChallengeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * The toolbar and root sit in Binder while the content views sit in ContentBinding, so callers
     * reach them under separate names.
     */
    class Binder(val root: LinearLayout, val toolbar: Toolbar)

    class ContentBinding(
        val image: ImageView,
        val description: TextView,
        val participants: TextView,
        val actionButton: Button
    )

    val binder = Binder(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }, Toolbar(context))

    val contentBinding = ContentBinding(ImageView(context), TextView(context), TextView(context), Button(context))

    init {
        with(binder.root) {
            addView(binder.toolbar)
            addView(contentBinding.image)
            addView(contentBinding.description)
            addView(contentBinding.participants)
            addView(contentBinding.actionButton)
        }
        // The label is fixed here; setup only changes whether the button is enabled.
        contentBinding.actionButton.setText(R.string.challenge_join_team)
        addView(binder.root)
    }

    fun setup(competition: Competition) {
        binder.toolbar.title = competition.name
        contentBinding.image.loadImage(competition.image)
        contentBinding.description.text = competition.descriptionFormatted
        // participantsCount both picks the plural form and fills the number, so 1 selects the
        // singular string in English and 12 the plural one.
        contentBinding.participants.text = resources.getQuantityString(
            R.plurals.competition_participants_team_members, competition.participantsCount, competition.participantsCount)
        // Joining starts with picking a team, so the button stays usable until the challenge ends.
        contentBinding.actionButton.isEnabled = !competition.hasEnded()
    }
}
