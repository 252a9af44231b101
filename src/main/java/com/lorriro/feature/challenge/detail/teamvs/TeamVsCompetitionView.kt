/*
 * Builds its views in code and drives them through a CompetitionPresenter created for each view. A
 * subclass supplies the request code and wallTypeOfPage. Nothing shows until setup gets a
 * competition: it attaches the view to the presenter, fills the team name, image, description and
 * dates, selects the competition, and binds a stream of post-button clicks mapped to wall types.
 * The presenter calls back through the View2 overrides, and it is detached when the view leaves
 * the window.
 */
package com.lorriro.feature.challenge.detail.teamvs

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.analytics.CallbackDispatcher
import app.di.RxSchedulerFactory
import app.inject.AppComponentImpl
import app.inject.ProviderModule
import com.lorriro.LorriroApp
import app.challenge.competition.CompetitionPresenter
import app.ui.CountdownSource
import com.cigna.bodyandmind.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.feature.challenge.detail.startendtextview.StartEndTextView
import com.lorriro.feature.challenge.post.CreateChallengePostActivity
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.WallType
import com.lorriro.utils.extensions.loadImage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.ErrorLogger

/**
 * A team-vs-team challenge: toolbar, team badge and name, description, date range and the walls,
 * with a button to post on the wall in view. The post screen returns under [postRequestCode].
 */
abstract class TeamVsCompetitionView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int, private val postRequestCode: Int
) : CoordinatorLayout(context, attrs, defStyleAttr), CompetitionPresenter.View2 {

    class Binding(
        val root: LinearLayout,
        val toolbar: Toolbar,
        val teamImage: ImageView,
        val teamName: TextView,
        val description: TextView,
        val counts: TextView,
        val dateRange: StartEndTextView,
        val competitionView: ChallengeCompetitionView,
        val postFab: FloatingActionButton
    )

    val binding: Binding = Binding(
        LinearLayout(context).apply { orientation = LinearLayout.VERTICAL },
        Toolbar(context).apply { id = R.id.teamVsTeamToolbar },
        ImageView(context),
        TextView(context),
        TextView(context),
        TextView(context),
        StartEndTextView(context),
        ChallengeCompetitionView(context),
        FloatingActionButton(context)
    )

    var competition: Competition? = null

    /**
     * Built when the view is constructed, so LorriroApp.instance must already be set by onCreate
     * and its component must be an AppComponentImpl, or construction throws.
     */
    val presenter: CompetitionPresenter = (LorriroApp.instance.component as AppComponentImpl).let {
        CompetitionPresenter(CountdownSource(RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread(), ProviderModule.create(it.appModule)))
    }

    init {
        with(binding) {
            root.addView(toolbar)
            root.addView(teamImage)
            root.addView(teamName)
            root.addView(description)
            root.addView(counts)
            root.addView(dateRange)
            // The walls are the only weighted row (zero height, weight 1), so they get whatever
            // height root has left after the other rows.
            root.addView(competitionView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(root)
            // Added after root, so the button draws on top of it at the bottom end corner.
            addView(postFab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = android.view.Gravity.BOTTOM or android.view.Gravity.END
            })
        }
    }

    open fun setup(competition: Competition?) {
        // A null competition returns before attachView, so no callbacks or click stream follow.
        competition ?: return
        this.competition = competition
        presenter.attachView(this)
        // With no team score or team the size is 0, and the name, image and description fall back
        // to the competition's own name, its image and an empty string.
        presenter.teamSize = competition.teamScore?.team?.membersCount ?: 0
        setTeamName(competition.teamScore?.team?.displayName ?: competition.name)
        setImage(competition.teamScore?.team?.image ?: competition.image)
        setChallengeDescription(competition.descriptionFormatted ?: "")
        binding.dateRange.startCountdown(competition.startDateTime, competition.endDateTime)
        presenter.selectCompetition(competition)
        // Each click on the post button yields one wall type; the subscription is handed to
        // presenter.bindLifecycle.
        presenter.bindLifecycle(getWallTypes().subscribe(CallbackDispatcher(this, competition), ErrorLogger.INSTANCE))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with attachView in setup.
        presenter.detachView()
    }

    override fun showCompetition(showWallTypes: Set<WallType>, competition: Competition, teamSize: Int) {
        // Opens the first wall (page 0). teamSize both picks the plural form and fills the number,
        // so a size of 1 selects the singular string in English.
        binding.competitionView.showWalls(showWallTypes, competition, 0)
        binding.counts.text = resources.getQuantityString(R.plurals.competition_participants_team_members, teamSize, teamSize)
    }

    override fun showError(exception: ResponseException) {
        // A null message shows an empty snackbar.
        Snackbar.make(this, exception.message ?: "", Snackbar.LENGTH_LONG).show()
    }

    override fun getWallTypes(): Observable<WallType> =
        RxView.clicks(binding.postFab).map(wallTypeOfPage())

    /** The wall type of the page in view, read when the post button is clicked. */
    protected abstract fun wallTypeOfPage(): io.reactivex.functions.Function<Any, WallType>

    override fun showWallName(wallType: WallType, name: String) {
        // Only a ChallengeActivity host gets the result back.
        (context as? ChallengeActivity)?.startActivityForResult(
            CreateChallengePostActivity.createIntent(context, name, wallType), postRequestCode)
    }

    override fun showCounts(timePoint_previous: Int, totalCount: Int, activeChallengeCount: Int) {
        // Replaces the count that showCompetition wrote, with totalCount used both to pick the
        // plural form and as the number shown.
        binding.counts.text = resources.getQuantityString(R.plurals.competition_participants_team_members, totalCount, totalCount)
    }

    override fun setChallengeDescription(description: String) {
        binding.description.text = description
    }

    override fun setImage(url: List<Image>?) {
        binding.teamImage.loadImage(url)
    }

    override fun setTeamName(teamName: String) {
        binding.teamName.text = teamName
    }
}
