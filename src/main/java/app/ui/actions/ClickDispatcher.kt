/*
 * Routes clicks from many screens through a single View.OnClickListener. Each public constructor
 * pairs a screen object with a piece of data and fixes an integer code. onClick switches on that
 * code, casts both stored values back to their types and runs the matching action. Actions include
 * opening activities or URLs, showing popup menus and dialogs, navigating with a NavController,
 * and calling adapter callbacks or pushing to subjects. The listener keeps no state beyond its
 * three constructor values, so one instance can handle repeated clicks.
 */
package app.ui.actions

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.cigna.bodyandmind.R
import com.lorriro.feature.challenge.detail.teamwall.UserPostView
import com.lorriro.feature.fullscreenimage.FullscreenImageActivity
import com.lorriro.feature.home.pelterio.details.PelteRioDetailsScreenAdapter
import com.lorriro.feature.newchallenge.NewChallengesListFragment
import com.lorriro.feature.newchallenge.TeamLeaderboardFragment
import com.lorriro.feature.newchallenge.post.PostView
import com.lorriro.feature.newchallenge.post.comments.PostCommentsFragment
import com.lorriro.feature.newchallenge.post.create.CreatePostParams
import com.lorriro.feature.target.PotentialTargetBottomSheetAdapter
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.assessments.Item
import com.lorriro.rest.model.dashboard.ProgressHistoryDataPoints
import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.rest.model.enterprise.challenge.Team
import com.lorriro.rest.model.enterprise.challenge.User
import com.lorriro.rest.model.goals.PotentialTarget
import com.lorriro.rest.model.ticwall.Post
import com.lorriro.ui.account.fragments.MimedorClientRegistrationFragment
import com.lorriro.ui.assessments.HabitSelectionActivity
import com.lorriro.ui.assessments.HabitSelectionAdapter
import com.lorriro.ui.custom.CollageMediaView
import com.lorriro.ui.me.rewards.list.RewardListActivity
import com.lorriro.ui.ticwall.activities.CommentViewActivity

import app.inject.CreatePostAction
import app.inject.ShowImagesAction

import app.viewstate.DataHolder
import app.viewstate.ValsaRaBinding

import app.challenge.SharedChallengeViewModel
import app.challenge.TeamsAdapter

import assessment.ChecklistAdapter

import app.melravio.ExpandAction
import app.melravio.ScreenItem

import handlers.MenuClickListener

import postcomments.PostModel

import app.progress.history.ProgressHistoryViewHolder

import app.post.PostViewHolder

import app.rewards.ActionClickListener

import app.callback.IntCallback

import app.browser.CustomTabsHelper

import comments.CommentsView

import commentlist.PostActions

import tracker.list.TrackerItemViewHolder
import tracker.list.TrackerListItem

import adapters.ChallengeAdapter
import adapters.ChallengeListAdapter

import app.cymevex.CymevexAdapter

import dialogs.ActionDialogs

import logging.Logger2

import dialog.DialogHost

import androidx.navigation.Navigation as NavControllerFinder

import app.post.PostMenuListener

import app.ui.ClickDispatcher as ContinueClickListener

// One click listener for many screens; [type] selects which handler runs on click.
class ClickDispatcher private constructor(val type: Int, val on: Any, val on2: Any) : View.OnClickListener {

    /**
     * The primary constructor is private, so the code and the value types are always set together
     * and the casts in onClick match what was passed here. Code 0 opens the given URL in a
     * fullscreen image screen.
     */
    constructor(view: UserPostView, url: String) : this(0, view, url)

    constructor(view: PelteRioDetailsScreenAdapter.ValsaRaViewHolder, model: ValsaRaBinding) : this(1, view, model)

    constructor(view: PelteRioDetailsScreenAdapter, item: ScreenItem.WeeklyProgressItem) : this(2, view, item)

    constructor(view: NewChallengesListFragment, model: SharedChallengeViewModel) : this(3, view, model)

    constructor(view: TeamLeaderboardFragment.LeaderboardAdapter, team: Team) : this(4, view, team)

    constructor(view: TeamsAdapter, t: Team) : this(5, view, t)

    constructor(view: ChallengeAdapter, c: Challenge) : this(6, view, c)

    constructor(view: ChallengeListAdapter, c: Challenge) : this(7, view, c)

    constructor(view: CymevexAdapter, u: User) : this(8, view, u)

    constructor(view: PostView, model: PostModel) : this(9, view, model)

    constructor(view: PostViewHolder, i: List<Image>) : this(10, view, i)

    constructor(view: TextView, fragment: PostCommentsFragment) : this(11, view, fragment)

    constructor(view: PotentialTargetBottomSheetAdapter, t: PotentialTarget) : this(12, view, t)

    constructor(view: TrackerItemViewHolder, t: TrackerListItem.TrackerItem) : this(13, view, t)

    constructor(view: MimedorClientRegistrationFragment, link: String) : this(14, view, link)

    constructor(view: HabitSelectionAdapter.HabitItemViewHolder, item: Item) : this(15, view, item)

    constructor(view: ChecklistAdapter.ChecklistViewHolder, item: DataHolder) : this(16, view, item)

    constructor(view: CollageMediaView, item: List<Any>) : this(17, view, item)

    constructor(view: ProgressHistoryViewHolder, item: ProgressHistoryDataPoints) : this(18, view, item)

    constructor(view: RewardListActivity, item: String) : this(19, view, item)

    /**
     * Code 25 has no branch of its own. It falls into the else branch of onClick, which is written
     * for this DialogHost and listener pairing.
     */
    constructor(view: DialogHost, item: View.OnClickListener) : this(25, view, item)

    constructor(view: Context, item: String) : this(21, view, item)

    constructor(view: CommentViewActivity, item: Post) : this(22, view, item)

    constructor(view: IntCallback, item: com.google.android.material.bottomsheet.BottomSheetDialog) : this(24, view, item)

    constructor(view: PostActions, item: Post) : this(23, view, item)

    /**
     * If a code and its values were paired wrongly, the casts would throw ClassCastException.
     * Every code without its own branch, such as 25, runs the else branch.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val view = on as UserPostView
                val url = this.on2 as String
                view.context.startActivity(FullscreenImageActivity.createIntent(view.context, url))
            }

            1 -> {
                val view = this.on as PelteRioDetailsScreenAdapter.ValsaRaViewHolder
                val model = this.on2 as ValsaRaBinding
                val item = model.optionsButton
                // The popup is anchored on the options button from the binding, aligned with
                // Gravity.START and offset by the style. Menu item clicks go to a
                // MenuClickListener bound to the holder's adapter.
                val popup = PopupMenu(view.itemView.context, item, Gravity.START, 0, R.style.PelteRioDetailsPopupMenuOffset)
                popup.menuInflater.inflate(R.menu.menu_weekly_target, popup.menu)
                popup.setOnMenuItemClickListener(MenuClickListener(view.adapter))
                popup.show()
            }

            2 -> {
                val view = on as PelteRioDetailsScreenAdapter
                val item = this.on2 as ScreenItem.WeeklyProgressItem
                // The item's current expanded flag is negated, so a collapsed week asks to expand
                // and an expanded week asks to collapse. The adapter's onExpand carries out the
                // change.
                view.onExpand.invoke(ExpandAction(item.startDate, !item.expanded))
            }

            3 -> {
                val view = on as NewChallengesListFragment
                val viewModel = this.on2 as SharedChallengeViewModel
                // The clicked view decides the tab. tabActive selects page 0, and any other view
                // selects page 1, both with a smooth scroll. The other tab button is unselected in
                // each case. tabBinding must be non-null, or !! throws.
                if (v.id == R.id.tabActive) {
                    view.isActiveTab = true
                    (view.tabBinding!!.tabCompleted as Button).isSelected = false
                    (view.tabBinding!!.pager as ViewPager2).setCurrentItem(0, true)
                } else {
                    view.isActiveTab = false
                    (view.tabBinding!!.tabActive as Button).isSelected = false
                    (view.tabBinding!!.pager as ViewPager2).setCurrentItem(1, true)
                }
                // The shared view model receives the fragment's new flag. The clicked view is
                // marked selected only after the other tab has been cleared.
                viewModel.isActiveTab = view.isActiveTab
                v.isSelected = true
            }

            4 -> {
                val firstRegularViewHolder = on as TeamLeaderboardFragment.LeaderboardAdapter
                val team = on2 as Team
                // Only the team id, not the whole Team, is pushed to the adapter's subject.
                firstRegularViewHolder.teamDetailsSelectedSubject.onNext(team.id)
            }

            5 -> {
                val holder = on as TeamsAdapter
                val team = on2 as Team
                holder.teamDetailsSelectedSubject.onNext(team.id)
            }

            6 -> {
                val view = on as ChallengeAdapter
                val c = on2 as Challenge
                // onChallengeClick is nullable, so a click made before it is set does nothing.
                view.onChallengeClick?.invoke(c)
            }

            7 -> {
                val view = on as ChallengeListAdapter
                val c = on2 as Challenge
                view.onChallengeClick?.invoke(c)
            }

            8 -> {
                val view = on as CymevexAdapter
                val user = on2 as User
                view.itemClickListener.invoke(user)
            }

            9 -> {
                val view = on as PostView
                val model = on2 as PostModel
                val userId = model.currentUserId
                val postUserId = model.post.user.id
                // A null current user id never counts as the owner, so that user gets the report
                // menu. Equal non-null ids give the delete menu.
                val isMine = userId != null && userId == postUserId
                val menuId = if (isMine) R.menu.menu_delete else R.menu.menu_report
                val popup = PopupMenu(view.context, view.binding.menuButton)
                popup.menuInflater.inflate(menuId, popup.menu)
                // PostMenuListener receives both the view and the model, so it can act on
                // whichever item is chosen.
                popup.setOnMenuItemClickListener(PostMenuListener(view, model))
                popup.show()
            }

            10 -> {
                val holder = on as PostViewHolder
                val images = this.on2 as List<Image>
                val controller = NavControllerFinder.findNavController(holder.contentView)
                // The image list is copied into an array for the navigation action, and the first
                // argument is passed as null.
                val action = ShowImagesAction(null, images.toTypedArray())
                controller.navigate(action)
            }

            11 -> {
                val v2 = on as TextView
                val fragment = this.on2 as PostCommentsFragment
                // The NavController is looked up from the clicked text view's place in the view
                // hierarchy. The new post is tied to the id of the post held by the fragment's
                // view model.
                val navController = NavControllerFinder.findNavController(v2)
                val params = CreatePostParams(
                    postId = fragment.viewModel.post.id
                )
                val action = CreatePostAction(params)
                navController.navigate(action)
            }

            12 -> {
                val view = on as PotentialTargetBottomSheetAdapter
                val t = this.on2 as PotentialTarget
                view.onTargetClick.invoke(t)
            }

            13 -> {
                val view = on as TrackerItemViewHolder
                val item = on2 as TrackerListItem.TrackerItem
                view.listener.onTrackerClick(item.tracker)
            }

            14 -> {
                val v3 = on as MimedorClientRegistrationFragment
                val link = on2 as String
                CustomTabsHelper.openUrl(v3.requireContext(), link, true)
            }

            15 -> {
                val view = on as HabitSelectionAdapter.HabitItemViewHolder
                val item = on2 as Item
                val adapter = view.adapter
                // At the limit, selecting another habit is refused with a toast that shows the
                // assessment's item count. Deselecting is still allowed, because the check also
                // requires the item to be unselected.
                if (adapter.selectedCount == adapter.maxCount && !item.isHabitSelected) {
                    val activity = view.adapter.listener as HabitSelectionActivity
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.please_select, activity.assessment.numberOfItems.toString()),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The new state is the opposite of the checkbox. The checkbox, the activity's
                    // id set and the adapter count then follow it. Example: maxCount 3 and
                    // selectedCount 2; checking another habit raises the count to 3 and enables
                    // continue, and unchecking one drops it back to 2 and disables it.
                    item.isHabitSelected = !view.binding.checkBox.isChecked
                    view.binding.checkBox.isChecked = item.isHabitSelected
                    val activity = view.adapter.listener as HabitSelectionActivity
                    val id = item.id
                    if (view.binding.checkBox.isChecked) {
                        activity.selectedHabitIds.add(id)
                    } else {
                        activity.selectedHabitIds.remove(id)
                    }
                    if (view.binding.checkBox.isChecked) {
                        view.adapter.selectedCount++
                    } else {
                        view.adapter.selectedCount--
                    }
                    val updatedAdapter = view.adapter
                    // The continue button is only usable once the required number of habits is picked.
                    if (updatedAdapter.selectedCount == updatedAdapter.maxCount) {
                        val habitActivity = updatedAdapter.listener as HabitSelectionActivity
                        val continueButton = habitActivity.binding.continueButton
                        continueButton.setBackgroundColor(habitActivity.resources.getColor(R.color.branding_primary))
                        continueButton.setTextColor(habitActivity.resources.getColor(R.color.branding_primary_contrast))
                        continueButton.isEnabled = true
                        // A new listener, built from the activity through ContinueClickListener,
                        // is attached each time the limit is reached.
                        continueButton.setOnClickListener(ContinueClickListener(habitActivity))
                    } else {
                        val habitActivity = updatedAdapter.listener as HabitSelectionActivity
                        val continueButton = habitActivity.binding.continueButton
                        continueButton.setBackgroundColor(habitActivity.resources.getColor(R.color.divider))
                        continueButton.setTextColor(habitActivity.resources.getColor(R.color.text_primary))
                        // Below the limit the button is greyed out and disabled. Its earlier
                        // listener stays attached, but a disabled button receives no clicks.
                        continueButton.isEnabled = false
                    }
                }
            }

            16 -> {
                val view = on as ChecklistAdapter.ChecklistViewHolder
                val item = on2 as DataHolder
                val checkBox = item.checkBox
                // The box is flipped on the held data first, so updateSelection sees the new
                // state.
                checkBox.isChecked = !checkBox.isChecked
                view.updateSelection()
            }

            17 -> {
                val view = on as CollageMediaView
                val item = on2 as List<Any>
                view.imageClickListener?.onImagesClick(item)
            }

            18 -> {
                val view = on as ProgressHistoryViewHolder
                val type = on2 as ProgressHistoryDataPoints
                // adapterPosition is read at click time, so it reflects any moves since binding. A
                // null listener means the click does nothing.
                view.listener?.onDataPointClicked(view.adapterPosition, type)
            }

            19 -> {
                val view = on as RewardListActivity
                val termsAndCondUrl = on2 as String
                // The terms URL opens through CustomTabsHelper, with the activity as the context.
                CustomTabsHelper.openUrl(view, termsAndCondUrl, true)
            }

            21 -> {
                val view = on as Context
                val termsAndCondUrl = this.on2 as String
                // The string is passed as the image URL of the fullscreen screen, as in code 0,
                // but starting from a plain Context.
                view.startActivity(FullscreenImageActivity.createIntent(view, termsAndCondUrl))
            }

            22 -> {
                val view = on as CommentViewActivity
                val post = this.on2 as Post
                val user = view.profileProvider.get()
                val listener = ActionClickListener(view, user, post)
                // If the profile username differs from the post author's, the dialog offers
                // report; if they are equal, it offers delete. ActionClickListener gets the
                // profile user and the post to carry out the choice.
                ActionDialogs.show(view, if (!user.username.equals(post.user.userName)) R.string.report else R.string.delete, listener)
            }

            23 -> {
                val view = on as PostActions
                val model = on2 as Post
                val callback = view.callback
                val currentUser = view.currentUser
                val position = view.adapterPosition
                val presenter = (callback as CommentViewActivity).presenter
                // The callback must be a CommentViewActivity, or the cast throws. The holder's
                // currentUser is compared with the post author's userName.
                val result = model.user?.userName?.let { userName ->
                    if (currentUser != userName) {
                        (presenter.view as CommentsView?)?.onReportPost(model)
                    } else {
                        (presenter.view as CommentsView?)?.onDeletePost(model, position)
                    }
                }
                // result is null when the post has no user or no userName. In that case the click
                // only logs an error.
                if (result == null) {
                    Logger2.error(RuntimeException("Post does not have user set"))
                }
            }

            24 -> {
                val view = on as IntCallback
                val dialog = this.on2 as com.google.android.material.bottomsheet.BottomSheetDialog
                // The clicked view's id is the value handed to the callback, and the sheet is
                // dismissed afterwards.
                view.onValue(v.id)
                dialog.dismiss()
            }

            else -> {
                val dialog = on as DialogHost
                val listener = this.on2 as View.OnClickListener
                // The dialog closes before the wrapped listener runs, so that listener always
                // finds it dismissed.
                dialog.dismiss()
                listener.onClick(v)
            }
        }
    }
}
