/*
 * Shows one team of a challenge: its badge, its name, its average and total values and its member
 * list, with a join button for team challenges. onCreateView looks up every required child view
 * and builds the binding, or throws an exception that names the first missing view. onViewCreated
 * takes the challenge id, team and state from a SharedChallengeViewModel scoped to the activity,
 * builds a ChallengePresenter and attaches itself as that presenter's view. It then adds three Rx
 * subscriptions to presenter.disposables: the member load, join-button clicks and refreshSubject.
 * Loaded members reach TeamMembersAdapter through showParticipants, which applies a DiffUtil diff,
 * and the challenge state decides both which header stats appear and which row layout the adapter
 * inflates.
 */
package com.lorriro.feature.newchallenge

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cigna.bodyandmind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.LorriroApp
import com.lorriro.rest.model.enterprise.challenge.Participant
import com.lorriro.rest.model.enterprise.challenge.User
import com.lorriro.ui.views.user.AvatarView
import com.lorriro.utils.extensions.loadImageInto
import app.browser.CustomTabsHelper
import app.challenge.ChallengePresenter
import app.challenge.ChallengeState
import app.challenge.ChallengeState.ParticipantChallengeState
import app.challenge.ChallengeState.TeamChallengeState
import app.challenge.ErrorLogConsumer
import challenge.JoinErrorConsumer
import app.challenge.SharedChallengeViewModel
import app.challenge.TeamChallengeJoinAction
import challenge.UnitFormatter
import app.challenge.UserClickListener
import common.RefreshConsumer
import app.viewstate.FragmentRegisterBinding
import decoration.DividerDecoration
import io.reactivex.schedulers.Schedulers
import format.ValueFormatter
import app.inject.AppComponentImpl
import login2.UserSessionManager
import views.RecyclerUtils
import views.hide
import views.setVisible
import views.show
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * Acts as the ChallengeView2 of the ChallengePresenter it builds, so the presenter changes the
 * screen by calling the overrides below, such as showParticipants, showEmptyState and
 * setRefreshing.
 */
class TeamDetailsFragment : Fragment(), ChallengePresenter.ChallengeView2 {

    @JvmField
    val refreshSubject = PublishSubject.create<Any>()
    private lateinit var presenter: ChallengePresenter
    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through !!, so any call
     * that reaches the views outside that span throws NullPointerException.
     */
    private var binding: FragmentRegisterBinding? = null
    /**
     * Set in onViewCreated and handed to TeamMembersAdapter, which uses it to tell which row
     * belongs to the current user.
     */
    private lateinit var loginManager: UserSessionManager

    /**
     * Runs after onCreateView has set binding, and every step here relies on that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the application component is any other
        // implementation.
        val appComponent = (LorriroApp.instance.component as AppComponentImpl)
        loginManager = appComponent.userSessionManager()
        // A new presenter is built each time the view is created, with Schedulers.io() and the
        // Android main thread passed as its two schedulers.
        presenter = ChallengePresenter(
            appComponent.managerAnalyticsProvider.get(),
            appComponent.reportProvider.get(),
            appComponent.uploadServiceProvider.get(),
            appComponent.userSessionManager(),
            appComponent.remoteConfigReader(),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )

        // Setup Toolbar
        binding!!.toolbar.setupWithNavController(findNavController())
        // The view model is scoped to the activity, so challengeId, team and state hold whatever
        // an earlier screen in the same activity stored there.
        val viewModel = ViewModelProvider(requireActivity())[SharedChallengeViewModel::class.java]
        presenter.attachView(this)
        val challengeId = viewModel.challengeId
        // A null team or team id skips both the member load and the join-click subscription; the
        // refresh subscription below is still made.
        val teamId = viewModel.team?.id?.toString()
        if (teamId != null) {
            // Each emitted list goes to showParticipants. An error goes to showEmptyState, which
            // keeps any rows already shown. The disposable is stored in presenter.disposables, not
            // in this fragment.
            presenter.show(challengeId, teamId)
                .doOnNext { hideLoading() }
                .doFinally { hideLoading() }
                .subscribe(
                    { showParticipants(it) },
                    { showEmptyState() }
                )
                .also { presenter.disposables.add(it) }


            // Every click on joinLabel is passed to a TeamChallengeJoinAction for this challenge
            // and team; errors go to JoinErrorConsumer.LOG_ERROR_SYNC.
            getJoinClicks().subscribe(
                TeamChallengeJoinAction(
                    presenter,
                    challengeId,
                    teamId,
                    this,
                    viewModel
                ),
                JoinErrorConsumer.LOG_ERROR_SYNC
            )
                .also { presenter.disposables.add(it) }
        }
        // This subscription is made even when there is no team id, so refresh signals are handled
        // for as long as this view lives.
        refreshSubject.subscribe(
            RefreshConsumer(this, presenter),
            ErrorLogConsumer.ERROR_HANDLER_0
        )
            .also { presenter.disposables.add(it) }

        // Challenge Members description
        val str = getString(R.string.team_count_description)
        // Builds the description text, followed by one space and then the find-out-more text.
        val descriptionBuilder = SpannableStringBuilder(str)
            .append(" ")
        val clickSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.branding_primary))
        // start and end bracket only the appended find-out-more text. For a 20-character
        // description, start is 21 (the text plus the space), and end is 21 plus the length of the
        // find-out-more text.
        val start = descriptionBuilder.length
        descriptionBuilder.append(getString(R.string.find_out_more))
        val end = descriptionBuilder.length

        // The span only colours that range. SPAN_INCLUSIVE_EXCLUSIVE means text inserted at start
        // joins the span, while text inserted at end stays outside it.
        descriptionBuilder.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding!!.countDescription.setText(descriptionBuilder, TextView.BufferType.SPANNABLE)
        // The listener is on the whole TextView, so a tap anywhere in it, not only on the coloured
        // part, calls onFindOutMoreClicked.
        binding!!.countDescription.setOnClickListener { presenter.onFindOutMoreClicked() }

        //->Background&badge
        val team = viewModel.team
        if (team != null) {
            val badgeSrc = team.content.badgeSrc
            // A null list gets the placeholder. An empty list passes null to loadImageInto.
            if (badgeSrc != null) {
                binding!!.teamImage.loadImageInto(badgeSrc.firstOrNull(), null, false)
            } else {
                binding!!.teamImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_image_placeholder_cards
                    )
                )
            }

            //<-Background
            //->Title
            binding!!.toolbar.title = team.content.name
            // fakeTitle shows the same team name as the toolbar title.
            binding!!.fakeTitle.text = team.content.name
            //<-Title

            val isParticipantJoined =
                viewModel.state is ParticipantChallengeState.Joined || viewModel.state is ParticipantChallengeState.Open || viewModel.state is TeamChallengeState.Joined || viewModel.state is TeamChallengeState.Open
            // The join label shows for any TeamChallengeState subtype, while the stats and
            // description need Joined or Open from either state family. For
            // TeamChallengeState.Unjoined, for example, the label shows but the stats stay hidden.
            binding!!.joinLabel.setVisible(viewModel.state is TeamChallengeState)
            binding!!.teamAvgLabel.setVisible(isParticipantJoined)
            binding!!.teamAvgCount.setVisible(isParticipantJoined)
            binding!!.teamTotalLabel.setVisible(isParticipantJoined)
            binding!!.teamTotalCount.setVisible(isParticipantJoined)
            binding!!.countDescription.setVisible(isParticipantJoined)
            binding!!.unitsTitle.setVisible(isParticipantJoined)

            // avg and total are formatted by the state's valueType, and unitsTitle gets the units
            // label for the state's unit.
            if (isParticipantJoined) {
                binding!!.teamAvgLabel.setOnClickListener { presenter.onFindOutMoreClicked() }
                binding!!.teamAvgCount.text =
                    ValueFormatter.create(viewModel.state.valueType, team.teamValue.avg).getText(resources)
                binding!!.teamTotalCount.text =
                    ValueFormatter.create(viewModel.state.valueType, team.teamValue.total).getText(resources)
                binding!!.unitsTitle.text = UnitFormatter.getUnitsTitle(requireContext(), viewModel.state.unit)
            }
        }

        //<-Badge

        val state = viewModel.state
        val recycler = binding!!.membersRecycler
        recycler.layoutManager = LinearLayoutManager(requireContext())
        // The adapter keeps the state as it is at this moment, so a later change to
        // viewModel.state never reaches the rows.
        recycler.adapter = TeamMembersAdapter(loginManager, state)
        // The divider drawable is asserted non-null with !!, so a missing resource throws here.
        recycler.addItemDecoration(
            DividerDecoration(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.simple_divider_1dp
                )!!
            )
        )
        // Fills the list with five skeleton_item_challenge_participant placeholders;
        // showParticipants calls RecyclerUtils.resetLayout on the same recycler before it applies
        // real data.
        RecyclerUtils.showSkeleton(recycler, R.layout.skeleton_item_challenge_participant, 5)
    }

    /**
     * The safe cast makes a recycler without a TeamMembersAdapter count as empty, and in that case
     * showParticipants(null) hides the member section.
     */
    override fun showEmptyState() {
        // A failed refresh keeps the members already listed.
        if ((binding!!.membersRecycler.adapter as? TeamMembersAdapter)?.members.isNullOrEmpty()) showParticipants(null)
    }
    override fun showLoading() {
        // When the presenter calls showLoading, this screen leaves by popping the navigation back
        // stack.
        findNavController().popBackStack()
    }

    /**
     * The body is empty, so the doOnNext and doFinally hideLoading calls in onViewCreated change
     * nothing on screen.
     */
    override fun hideLoading() {}

    /**
     * The parameter is treated as a URL and opened through CustomTabsHelper.openUrl.
     */
    override fun showMessage(challengesFAQUrl: String) {
        CustomTabsHelper.openUrl(requireContext(), challengesFAQUrl, true)
    }
    /**
     * While refreshing, the progress bar in the join area shows and the label text turns
     * branding_primary. Otherwise the bar hides and the text goes back to
     * branding_primary_contrast.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            binding!!.joinButtonProgress.show()
            binding!!.joinLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.branding_primary
                )
            )
        } else {
            binding!!.joinButtonProgress.hide()
            binding!!.joinLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.branding_primary_contrast
                )
            )
        }
    }

    override fun setJoinEnabled(isEnabled: Boolean) {
        // nothing to do here
    }

    /**
     * Accepts null to mean no data. A non-null list replaces the adapter's rows through a diff. A
     * null or empty list then hides the member section and shows noMembers.
     */
    override fun showParticipants(members: List<Participant>?) {
        // Clears the skeleton set up in onViewCreated before any rows are applied, and does so
        // even when members is null.
        RecyclerUtils.resetLayout(binding!!.membersRecycler)
        if (members != null) {
            val adapter: TeamMembersAdapter =
                binding!!.membersRecycler.adapter as TeamMembersAdapter
            // The callback receives the adapter while adapter.members still holds the previous
            // list; the new list is assigned only after calculateDiff has finished.
            val diffCallback = ParticipantDiffCallback(adapter, members)
            // detectMoves is true, so a reordered participant becomes a move event instead of a
            // remove and insert pair.
            val diffResult = DiffUtil.calculateDiff(diffCallback, true)
            adapter.members = members
            // AdapterListUpdateCallback turns the diff into notifyItemRangeInserted,
            // notifyItemRangeRemoved, notifyItemMoved and notifyItemRangeChanged calls, so only
            // the affected rows rebind.
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            // Replays the recycler's layout animation on its next layout pass.
            binding!!.membersRecycler.scheduleLayoutAnimation()
        }
        // hide members info if there are no members
        if (members == null || members.isEmpty()) {
            // An empty list has already had every old row removed by the diff above before these
            // views hide; a null list skips the diff and only hides them.
            binding!!.membersRecycler.hide()
            binding!!.membersCount.hide()
            binding!!.unitsTitle.hide()
            binding!!.countDescription.hide()
            binding!!.noMembers.show()
        }
    }

    /**
     * Emits one item per click on joinLabel. RxView sets the view's OnClickListener, which
     * replaces any other click listener on joinLabel. Because of binding!!, this must be called
     * between onCreateView and onDestroyView.
     */
    fun getJoinClicks(): Observable<Any> {
        return RxView.clicks(binding!!.joinLabel)
    }


    /**
     * Inflates fragment_team_details and looks up each required child in a fixed order. Before
     * each lookup, simpleTeamDetailsId is set to that child's id. When a lookup returns null,
     * control falls through to the throw, which names exactly the missing view; if toolbar is
     * absent, for example, the message ends with the resource name of R.id.toolbar.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_team_details, container, false)
        // Starts at the id of the first lookup, so a missing app_bar_layout is also reported by
        // name.
        var simpleTeamDetailsId = R.id.app_bar_layout
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar_layout)
        if (appBarLayout != null) {
            simpleTeamDetailsId = R.id.collapsing_toolbar_layout
            val collapsingToolbarLayout =
                ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsing_toolbar_layout)
            if (collapsingToolbarLayout != null) {
                simpleTeamDetailsId = R.id.countDescription
                val countDescription = ViewBindings.findChildViewById<TextView>(view, R.id.countDescription)
                if (countDescription != null) {
                    simpleTeamDetailsId = R.id.fakeTitle
                    val fakeTitle = ViewBindings.findChildViewById<TextView>(view, R.id.fakeTitle)
                    if (fakeTitle != null) {
                        simpleTeamDetailsId = R.id.joinButtonProgress
                        val joinButtonProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.joinButtonProgress)
                        if (joinButtonProgress != null) {
                            simpleTeamDetailsId = R.id.joinLabel
                            val joinLabel = ViewBindings.findChildViewById<Button>(view, R.id.joinLabel)
                            if (joinLabel != null) {
                                simpleTeamDetailsId = R.id.joinLabelContainer
                                val joinLabelContainer = ViewBindings.findChildViewById<FrameLayout>(
                                    view,
                                    R.id.joinLabelContainer
                                )
                                if (joinLabelContainer != null) {
                                    simpleTeamDetailsId = R.id.membersCount
                                    val membersCount = ViewBindings.findChildViewById<TextView>(view, R.id.membersCount)
                                    if (membersCount != null) {
                                        simpleTeamDetailsId = R.id.membersRecycler
                                        val membersRecycler = ViewBindings.findChildViewById<RecyclerView>(
                                            view,
                                            R.id.membersRecycler
                                        )
                                        if (membersRecycler != null) {
                                            simpleTeamDetailsId = R.id.noMembers
                                            val noMembers = ViewBindings.findChildViewById<TextView>(view, R.id.noMembers)
                                            if (noMembers != null) {
                                                simpleTeamDetailsId = R.id.scrollableContainer
                                                val scrollableContainer = ViewBindings.findChildViewById<NestedScrollView>(
                                                    view,
                                                    R.id.scrollableContainer
                                                )
                                                if (scrollableContainer != null) {
                                                    simpleTeamDetailsId = R.id.teamAvgCount
                                                    val teamAvgCount = ViewBindings.findChildViewById<TextView>(view, R.id.teamAvgCount)
                                                    if (teamAvgCount != null) {
                                                        simpleTeamDetailsId = R.id.teamAvgLabel
                                                        val teamAvgLabel = ViewBindings.findChildViewById<TextView>(
                                                            view,
                                                            R.id.teamAvgLabel
                                                        )
                                                        if (teamAvgLabel != null) {
                                                            simpleTeamDetailsId = R.id.teamImage
                                                            val teamImage = ViewBindings.findChildViewById<ImageView>(
                                                                view,
                                                                R.id.teamImage
                                                            )
                                                            if (teamImage != null) {
                                                                simpleTeamDetailsId = R.id.teamTotalCount
                                                                val teamTotalCount = ViewBindings.findChildViewById<TextView>(
                                                                    view,
                                                                    R.id.teamTotalCount
                                                                )
                                                                if (teamTotalCount != null) {
                                                                    simpleTeamDetailsId = R.id.teamTotalLabel
                                                                    val teamTotalLabel = ViewBindings.findChildViewById<TextView>(
                                                                        view,
                                                                        R.id.teamTotalLabel
                                                                    )
                                                                    if (teamTotalLabel != null) {
                                                                        simpleTeamDetailsId = R.id.toolbar
                                                                        val toolbar = ViewBindings.findChildViewById<Toolbar>(
                                                                            view,
                                                                            R.id.toolbar
                                                                        )
                                                                        if (toolbar != null) {
                                                                            simpleTeamDetailsId = R.id.unitsTitle
                                                                            val unitsTitle = ViewBindings.findChildViewById<TextView>(
                                                                                view,
                                                                                R.id.unitsTitle
                                                                            )
                                                                            if (unitsTitle != null) {
                                                                                // Reached only when every lookup succeeded. The root
                                                                                // is cast to CoordinatorLayout, which throws
                                                                                // ClassCastException if the layout root is another
                                                                                // type.
                                                                                binding = FragmentRegisterBinding(
                                                                                    view as CoordinatorLayout,
                                                                                    appBarLayout,
                                                                                    collapsingToolbarLayout,
                                                                                    countDescription,
                                                                                    fakeTitle,
                                                                                    joinButtonProgress,
                                                                                    joinLabel,
                                                                                    joinLabelContainer,
                                                                                    membersCount,
                                                                                    membersRecycler,
                                                                                    noMembers,
                                                                                    scrollableContainer,
                                                                                    teamAvgCount,
                                                                                    teamAvgLabel,
                                                                                    teamImage,
                                                                                    teamTotalCount,
                                                                                    teamTotalLabel,
                                                                                    toolbar,
                                                                                    unitsTitle
                                                                                )
                                                                                return view
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last id stored before the failed lookup into its full resource
        // name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(simpleTeamDetailsId)));
    }

    /**
     * Detaches the presenter from this view and drops binding, so a later callback that uses
     * binding!! throws instead of touching destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        binding = null
    }

    /**
     * Every row uses one layout, chosen from the state given at construction: the plain list item
     * for Unjoined states and the team participant item for Joined or Open states.
     */
    class TeamMembersAdapter(
        val loginManager: UserSessionManager,
        val state: ChallengeState
    ) : RecyclerView.Adapter<TeamMembersAdapter.MemberViewHolder>() {
        /**
         * Starts empty, so getItemCount is 0 until showParticipants assigns a whole new list; the
         * list is replaced, never edited in place.
         */
        var members: List<Participant> = ArrayList()


        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val member: User = members[position].user
            // This test is the exact opposite of the Joined/Open branch in onCreateViewHolder. So
            // the branch below binds item_challenge_list rows, and the else branch gets
            // item_challenge_team_participant rows, whose root must be a TeamParticipantItem for
            // the cast to succeed.
            if (state !is ParticipantChallengeState.Joined &&
                state !is TeamChallengeState.Joined &&
                state !is ParticipantChallengeState.Open &&
                state !is TeamChallengeState.Open
            ) {
                holder.itemView
                    .findViewById<AvatarView>(R.id.avatarView)
                    .setType(member.profilePicture, member.displayName, true)
                holder.itemView.findViewById<TextView>(R.id.displayName).text = member.displayName
            } else {
                (holder.itemView as TeamParticipantItem)
                    .bindParticipant(members[position], false, loginManager.getUserId())
            }
            // Only the current user's row is clickable, through a UserClickListener built from
            // that member and 0.
            if (loginManager.isCurrentUser(member)) {
                holder.itemView.setOnClickListener(
                    UserClickListener(
                        member, 0
                    )
                )
            } else {
                // The listener is cleared explicitly because a recycled holder would otherwise
                // keep the listener from a row it showed earlier.
                holder.itemView.setOnClickListener(null)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MemberViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Any state other than Unjoined, Joined or Open throws here as soon as the first row
            // is created.
            return when (state) {
                is ParticipantChallengeState.Unjoined, is TeamChallengeState.Unjoined -> MemberViewHolder(
                    inflater.inflate(R.layout.item_challenge_list, parent, false)
                )
                is ParticipantChallengeState.Joined, is TeamChallengeState.Joined, is ParticipantChallengeState.Open, is TeamChallengeState.Open -> MemberViewHolder(
                    inflater.inflate(
                        R.layout.item_challenge_team_participant,
                        parent,
                        false
                    )
                )
                else -> throw UnsupportedOperationException("State $state is not supported")
            }
        }

        override fun getItemCount(): Int = members.size

        /**
         * Holds no view references, so onBindViewHolder calls findViewById on every bind.
         */
        class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
