/*
 * Routes taps from many screens through one View.OnClickListener class: each constructor stores
 * the receiving object with an integer kind, and onClick switches on that kind, casts target back
 * to the matching type and runs that screen's action. The actions fall into a few groups: emitting
 * a signal into a subject on the target or its view model, navigating or going back, opening a
 * date or value dialog, and starting Rx network calls whose subscriptions go into the target's
 * composite disposable. Several branches read view.tag and expect it to hold a Competition,
 * Article, Topic or String, so the tag must be set before the listener is attached. Kind 29 has no
 * explicit branch and is handled by the final else.
 */
package app.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.feature.challenge.detail.ChallengeRulesActivity
import com.lorriro.feature.challenge.list.OldChallengeListFragment
import com.lorriro.feature.eligibilitycheck.EligibilityCheckFragment
import com.lorriro.feature.newchallenge.NewIndividualChallengeFragment
import com.lorriro.feature.newchallenge.TeamLeaderboardFragment
import com.lorriro.feature.newchallenge.post.create.ImageDetailsDialog
import com.lorriro.feature.newchallenge.profile.ProfileFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationEstimatedDateFragment
import com.lorriro.feature.settings.profile.details.medication.MedicationSmokingFragment
import com.lorriro.feature.ssoremoval.loginchoices.SsoRemovalLoginChoicesFragment
import com.lorriro.feature.ssoremoval.splash.SsoRemovalSplashFragment
import com.lorriro.rest.model.articles.Article
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.evraviaV2.SubmitHabitListRequest
import com.lorriro.rest.model.topics.Topic
import com.lorriro.ui.account.fragments.MimedorLoginFragment
import com.lorriro.ui.account.fragments.MimedorRegisterFragment
import com.lorriro.ui.assessments.HabitSelectionActivity
import com.lorriro.ui.assessments.results.HealthRiskResultsFragment
import com.lorriro.ui.discover.ArticlesByTopicFragment
import com.lorriro.ui.discover.DiscoverFragment
import com.lorriro.ui.init.DataPrivacyActivity
import com.lorriro.ui.init.ForceUpdateActivity

import app.di.LoginThrowableMapperFunction
import app.di.ThrowableMapperFunction

import app.inject.LoginToEligibilityCheckDirections
import app.inject.RegisterToEligibilityCheckDirections
import app.inject.UiActionRunnable

import app.post.PostViewHolder
import app.base.ToolbarActivity
import app.browser.CustomTabsHelper
import app.challengelist.CompetitionListAdapter
import app.challengeprofile.ProfileClickEvent
import dates.CalendarFactory
import app.newchallenge.ChallengeStepFragment
import app.onboarding.medication.MedicationPreDiabetesFragment
import app.profile.DatePickerListener
import app.actionplan.progress.HabitsAdapter
import app.ui.callbacks.DataPrivacyCallback
import app.calendar.datepicker.LimitedDatePickerDialog
import hba1c.Hba1cDialogFragment
import handlers.ItemClickHandler
import assessment.ChecklistAdapter
import assessment.HabitsSubmitErrorConsumer
import assessment.HabitsSubmittedAction

import io.reactivex.internal.operators.completable.CompletableResumeNext

import org.threeten.bp.LocalDate

/**
 * Shared click listener; [kind] selects which action runs on [target].
 */
class ClickDispatcher : OnClickListener {
    /**
     * Selects the branch in onClick; each constructor sets it once to a value from 0 to 29 that
     * belongs to exactly one target type, so the cast inside the chosen branch matches what was
     * stored.
     */
    @JvmField
    val kind: Int
    /**
     * Held as Any so one class can serve every screen; onClick restores the concrete type with a
     * cast before using it.
     */
    @JvmField
    val target: Any

    /**
     * The kind numbers do not follow declaration order; here ItemClickHandler maps to 4, and the
     * branch in onClick is found by the number, not by the constructor's position.
     */
    constructor(target: ItemClickHandler) {
        kind = 4
        this.target = target
    }

    constructor(target: ChallengeStepFragment) {
        kind = 7
        this.target = target
    }

    constructor(target: PostViewHolder) {
        kind = 8
        this.target = target
    }

    constructor(target: CompetitionListAdapter) {
        kind = 1
        this.target = target
    }

    constructor(target: ChallengeRulesActivity) {
        kind = 0
        this.target = target
    }

    constructor(target: OldChallengeListFragment) {
        kind = 2
        this.target = target
    }

    constructor(target: ImageDetailsDialog) {
        kind = 9
        this.target = target
    }

    constructor(target: EligibilityCheckFragment) {
        kind = 3
        this.target = target
    }

    constructor(target: TeamLeaderboardFragment) {
        kind = 6
        this.target = target
    }

    constructor(target: ProfileFragment) {
        kind = 10
        this.target = target
    }

    constructor(target: NewIndividualChallengeFragment) {
        kind = 5
        this.target = target
    }

    constructor(target: MedicationPreDiabetesFragment) {
        kind = 12
        this.target = target
    }

    constructor(target: MedicationEstimatedDateFragment) {
        kind = 11
        this.target = target
    }

    constructor(target: MedicationSmokingFragment) {
        kind = 13
        this.target = target
    }

    constructor(target: SsoRemovalLoginChoicesFragment) {
        kind = 14
        this.target = target
    }

    constructor(target: SsoRemovalSplashFragment) {
        kind = 15
        this.target = target
    }

    constructor(target: MimedorLoginFragment) {
        kind = 18
        this.target = target
    }

    constructor(target: MimedorRegisterFragment) {
        kind = 19
        this.target = target
    }

    constructor(target: ToolbarActivity) {
        kind = 17
        this.target = target
    }

    /**
     * Any no-argument lambda resolves to this overload, and kind 16 simply invokes it, so callers
     * can attach arbitrary behaviour without a dedicated kind.
     */
    constructor(target: Function0<*>) {
        kind = 16
        this.target = target
    }

    constructor(target: HabitSelectionActivity) {
        kind = 21
        this.target = target
    }

    constructor(target: HabitsAdapter.HabitViewHolder) {
        kind = 20
        this.target = target
    }

    constructor(target: ChecklistAdapter.ItemViewHolder) {
        kind = 23
        this.target = target
    }

    constructor(target: ChecklistAdapter.ActionViewHolder) {
        kind = 22
        this.target = target
    }

    /**
     * The ViewGroup serves only as a source of a Context for opening an article's link in kind 24.
     */
    constructor(target: ViewGroup) {
        kind = 24
        this.target = target
    }

    constructor(target: HealthRiskResultsFragment) {
        kind = 25
        this.target = target
    }

    constructor(target: DiscoverFragment.TopicsAdapter) {
        kind = 27
        this.target = target
    }

    constructor(target: ArticlesByTopicFragment.ArticlesAdapter) {
        kind = 26
        this.target = target
    }

    constructor(target: DataPrivacyActivity) {
        kind = 28
        this.target = target
    }

    constructor(target: ForceUpdateActivity) {
        kind = 29
        this.target = target
    }

    /**
     * Each branch starts with a bare "target as X", which smart-casts target for the rest of the
     * branch; if target is not that type, the cast throws ClassCastException before any action
     * runs.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as ChallengeRulesActivity
                target.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                target as CompetitionListAdapter
                // The clicked view's tag must be a non-null Competition; the cast throws
                // otherwise.
                target.competitionClicks.onNext(view.tag as Competition)
            }
            2 -> {
                target as OldChallengeListFragment
                // A new Any() is emitted as a bare signal; subscribers only learn that a click
                // happened, not which view was tapped.
                target.clicks.onNext(Any())
            }
            3 -> {
                target as EligibilityCheckFragment
                // Navigates by action id to the debug menu destination, without arguments.
                target.findNavController().navigate(ActionOnlyNavDirections(R.id.toDebugMenuFragment))
            }
            4 -> {
                target as ItemClickHandler
                target.clicks.onNext(Any())
            }
            5 -> {
                target as NewIndividualChallengeFragment
                target.sharedChallengeViewModel.newIndividualChallengeClicks.onNext(Any())
            }
            6 -> {
                target as TeamLeaderboardFragment
                target.viewModel.leaderboardClicks.onNext(Any())
            }
            7 -> {
                target as ChallengeStepFragment
                target.sharedChallengeViewModel.challengeStepClicks.onNext(Any())
            }
            8 -> {
                target as PostViewHolder
                // When navigator is null the tap does nothing.
                target.navigator?.openPost()
            }
            9 -> {
                target as ImageDetailsDialog
                target.dismiss()
            }
            10 -> {
                target as ProfileFragment
                target.viewModel.clickEvents.onNext(ProfileClickEvent)
            }
            11 -> {
                target as MedicationEstimatedDateFragment
                val calendar = CalendarFactory.fromLocalDate(target.pregnancyInfo?.lastPeriodStartedDate)
                val listener = DatePickerListener(target)
                val context = target.context
                if (context != null) {
                    // The picker is shown only while the fragment is attached, since context is
                    // null otherwise; the two numeric arguments are passed to
                    // LimitedDatePickerDialog unchanged.
                    LimitedDatePickerDialog(context, listener, calendar, 280L, 0L).show()
                }
            }
            12 -> {
                target as MedicationPreDiabetesFragment
                val dialog = Hba1cDialogFragment()
                // The chosen value is passed back to the fragment through this lambda rather than
                // through a fragment result.
                dialog.valueListener = { target.setHba1cValue(it) }
                // The tag names this dialog in the child fragment manager, where onViewCreated looks it up.
                dialog.show(target.childFragmentManager, "Hba1cDialog")
            }
            13 -> {
                target as MedicationSmokingFragment
                val context = target.context
                if (context != null) {
                    val today = LocalDate.now()
                    // DatePickerDialog counts months from zero while LocalDate.monthValue runs
                    // from 1 to 12, so March (monthValue 3) is passed as 2; the picker opens on
                    // today.
                    val dialog = DatePickerDialog(context, DatePickerListener(target), today.year, today.monthValue - 1,
                            today.dayOfMonth)
                    // The selectable range is bounded on both sides of today by dateLimitMillis
                    // with offsets -1 and +1.
                    dialog.datePicker.minDate = target.dateLimitMillis(today, -1)
                    dialog.datePicker.maxDate = target.dateLimitMillis(today, 1)
                    dialog.show()
                }
            }
            14 -> {
                target as SsoRemovalLoginChoicesFragment
                target.buttonClicks.onNext(Any())
            }
            15 -> {
                target as SsoRemovalSplashFragment
                target.buttonClicks.onNext(Any())
            }
            16 -> {
                target as Function0<*>
                target.invoke()
            }
            17 -> {
                target as ToolbarActivity
                target.onBackPressed()
            }
            18 -> {
                target as MimedorLoginFragment
                target.trackEvent(EventCategory.GLOBAL, EventAction.REGISTER, EventLabel.SIGN_UP)
                // Before navigating, the back stack is popped down to EligibilityCheckFragment,
                // and that destination is kept because inclusive is false.
                val navOptions = NavOptions.Builder().setPopUpTo(R.id.EligibilityCheckFragment, false).build()
                val controller = target.findNavController()
                // Missing input views or text turn into empty strings, so the directions always
                // receive non-null credentials.
                val accountIdentifier = target.accountIdentifierInput?.text?.toString() ?: ""
                val password = target.passwordInput?.text?.toString() ?: ""
                controller.navigate(LoginToEligibilityCheckDirections(accountIdentifier, password), navOptions)
            }
            19 -> {
                target as MimedorRegisterFragment
                target.trackEvent(EventCategory.GLOBAL, EventAction.REGISTER, EventLabel.LOG_IN)
                val navOptions = NavOptions.Builder().setPopUpTo(R.id.EligibilityCheckFragment, false).build()
                val controller = target.findNavController()
                val accountIdentifier = target.accountIdentifierInput?.text?.toString() ?: ""
                val password = target.passwordInput?.text?.toString() ?: ""
                // The register route takes an extra leading argument, passed here as null, ahead
                // of the identifier and password.
                controller.navigate(RegisterToEligibilityCheckDirections(null, accountIdentifier, password), navOptions)
            }
            20 -> {
                target as HabitsAdapter.HabitViewHolder
                val tag = view.tag
                if (tag is String) {
                    val adapter = target.adapter
                    // Cancelling the previous toast before showing a new one keeps rapid taps from
                    // queuing messages; the adapter holds the single current toast, shared by all
                    // its holders.
                    adapter.toast?.cancel()
                    val toast = Toast.makeText(target.itemView.context, tag, Toast.LENGTH_SHORT)
                    adapter.toast = toast
                    // A tap on a view whose tag is not a String shows nothing.
                    toast.show()
                }
            }
            21 -> {
                target as HabitSelectionActivity
                target.trackEvent(EventCategory.YOURPLAN, EventAction.CLICK, EventLabel.ACTIONPLAN_CREATE.toString())
                val disposables = target.compositeDisposable
                val repository = target.habitRepository
                // The request is built from the selected habit ids at the moment of the tap.
                val request = SubmitHabitListRequest(target.selectedHabitIds)
                val submit = repository.service.submitHabits(request)
                // CompletableResumeNext hands any error to the mapper, which supplies the
                // Completable to continue with; the call runs on ioScheduler and its result is
                // delivered on uiScheduler, and adding the subscription to compositeDisposable
                // lets the activity cancel it.
                disposables.add(
                    CompletableResumeNext(submit, ThrowableMapperFunction(repository, 3))
                        .subscribeOn(target.ioScheduler)
                        .observeOn(target.uiScheduler)
                        .subscribe(HabitsSubmittedAction(target, 1), HabitsSubmitErrorConsumer(target, 3))
                )
            }
            22 -> {
                target as ChecklistAdapter.ActionViewHolder
                target.onActionClicked()
            }
            23 -> {
                target as ChecklistAdapter.ItemViewHolder
                val position = target.adapterPosition
                // A holder that is being removed or rebound has no position, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) return
                // The new selection is stored before the refresh so every rebound row sees it.
                target.adapter.selectedPosition = position
                val adapter = target.adapter
                // Every row is refreshed, not just the tapped one, so the previously selected row
                // redraws too; with 5 items this is notifyItemRangeChanged(0, 5).
                adapter.notifyItemRangeChanged(0, adapter.items.size)
                val owner = target.adapter
                // position was read before the refresh and is a valid index into items here.
                owner.itemSelections.onNext(owner.items[position])
            }
            24 -> {
                target as ViewGroup
                // The tag must be a non-null Article; only a non-null, non-empty source is opened.
                val source = (view.tag as Article).source
                if (source != null && !TextUtils.isEmpty(source)) {
                    target.context.getString(R.string.article)
                    // The link opens through CustomTabsHelper using the ViewGroup's context.
                    CustomTabsHelper.openUrl(target.context, source, true)
                }
            }
            25 -> {
                target as HealthRiskResultsFragment
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                target.requireActivity().onBackPressed()
            }
            26 -> {
                target as ArticlesByTopicFragment.ArticlesAdapter
                target.articleClicks.onNext(view.tag as Article)
            }
            27 -> {
                target as DiscoverFragment.TopicsAdapter
                target.topicClicks.onNext(view.tag as Topic)
            }
            28 -> {
                target as DataPrivacyActivity
                target.trackEvent(EventCategory.ONBOARDING, EventAction.CLICK, EventLabel.PRIVACY)
                val disposables = target.compositeDisposable
                val restClientLogin = target.restClientLogin
                // The service is fetched through get() each time, and acceptDataPrivacy returns a
                // Completable that only runs once subscribed below.
                val accept = restClientLogin.service.get().acceptDataPrivacy()
                // This follows the same pattern as kind 21: errors go through the login mapper,
                // work runs on ioScheduler, callbacks run on uiScheduler, and the subscription is
                // owned by the activity's compositeDisposable.
                disposables.add(
                    CompletableResumeNext(accept, LoginThrowableMapperFunction(restClientLogin, 0))
                        .subscribeOn(target.ioScheduler)
                        .observeOn(target.uiScheduler)
                        .subscribe(UiActionRunnable(target), DataPrivacyCallback(target, 0))
                )
            }
            else -> {
                // Only kind 29 (ForceUpdateActivity) reaches this branch.
                target as ForceUpdateActivity
                val storeUrl = LorriroApp.storeUrl(target)
                // The store URL serves both as the analytics label and as the target of the view
                // intent.
                target.managerAnalytics.get().trackEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, storeUrl)
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(storeUrl)
                target.startActivity(intent)
                // The activity finishes right after launching the store, so going back does not
                // return to it.
                target.finish()
            }
        }
    }
}
