/*
 * Shows a weekly activity target: a weekly progress view, seven per-day views, illustrations, a
 * tracker card and popups for a day's details and the more menu. onViewCreated builds a
 * PelteRioViewModel from app component providers, attaches this fragment as its ViewCallbacks,
 * then subscribes every click stream to a ValsaRaConsumer, each given a distinct integer. The view
 * model answers through the overridden callbacks, which draw the target, navigate, open links or
 * show popups. Data is loaded once the view is created and again on each resume. The binding lives
 * only between onCreateView and onDestroyView.
 */
package com.lorriro.feature.home.pelterio

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.browser.CustomTabsHelper
import com.cigna.bodyandmind.R
import com.cigna.bodyandmind.databinding.FragmentHomePelteRioBinding
import com.cigna.bodyandmind.databinding.PopupValsaRaBinding
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.LorriroApp
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.feature.tracker.list.TrackerListActivity
import com.lorriro.rest.model.timeline.valsara.Day
import com.lorriro.rest.model.timeline.valsara.ValsaRa
import com.lorriro.utils.extensions.loadImage
import config.clearNavResult
import config.getNavResult
import handlers.PelteRioDayAction
import handlers.MenuClickListener
import hba1c.showInfoSnackbar
import app.inject.AppComponentImpl
import app.inject.ServiceFactory as ContextFactory
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import app.pelterio.PelteRioPreferences
import app.pelterio.PelteRioViewModel
import app.pelterio.ProgressAnimatorListener
import app.pelterio.ValsaRaConsumer
import settings.SettingsStore
import views.hide
import views.invisible
import views.show

class PelteRioHomeFragment : Fragment(), PelteRioViewModel.ViewCallbacks {

    private var _binding: FragmentHomePelteRioBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, so onResume and every callback rely on that having run first.
     */
    lateinit var presenter: PelteRioViewModel

    private lateinit var weekViews: List<PelteRioDailyView>
    /**
     * Carries the index of a tapped day view, fed by showTarget and exposed through
     * observeProgress.
     */
    private val dayClicksSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Has no emitter here; whatever calls onNext reaches the consumer through observeTrackers, and
     * infoClicksSubject does the same through observeHabits.
     */
    val syncClicksSubject: PublishSubject<Any> = PublishSubject.create()
    val infoClicksSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Used together in trackEvent: a date string is parsed with the first format and shown as a
     * weekday name with the second, in the default locale.
     */
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val dayNameFormat = SimpleDateFormat("EEEE")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appComponent = (LorriroApp.instance.appComponent as AppComponentImpl)

        presenter = PelteRioViewModel(
                appComponent.jobManagerProvider.get(),
                appComponent.managerAnalyticsProvider.get(),
                SettingsStore(0),
                appComponent.remoteConfigReader(),
                PelteRioPreferences(ContextFactory.provideContext(appComponent.appModule))
        )

        // Filled before attach and the first load, since showTarget and trackEvent index into this
        // list.
        weekViews = listOf(
                binding.d1, binding.d2, binding.d3, binding.d4, binding.d5, binding.d6, binding.d7
        )

        presenter.attach(this)

        // The presenter holds every disposable. An error in any stream is only printed, and that
        // stream then stops.
        presenter.addDisposable(observeTargetStream().subscribe(ValsaRaConsumer(presenter, this, 2), { it.printStackTrace() }))
        presenter.addDisposable(observeProgress().subscribe(ValsaRaConsumer(presenter, this, 3), { it.printStackTrace() }))

        presenter.addDisposable(observeRewards().subscribe(ValsaRaConsumer(presenter, this, 4), { it.printStackTrace() }))
        presenter.addDisposable(observeHabits().subscribe(ValsaRaConsumer(presenter, this, 5), { it.printStackTrace() }))
        presenter.addDisposable(observeTrackers().subscribe(ValsaRaConsumer(presenter, this, 6), { it.printStackTrace() }))

        presenter.checkTrackerConnection(this)
        presenter.loadValsaRa(this)

        // Any delivered result is consumed; the snackbar only shows for a successful change
        getNavResult<Boolean>(KEY_SHOW_SUCCESS_SNACKBAR)?.let { success ->
            if (success) {
                activity?.showInfoSnackbar(R.string.change_target_success_msg)
            }
            clearNavResult(KEY_SHOW_SUCCESS_SNACKBAR)
        }
    }

    override fun hideChangeTargetHint() {
        binding.changeTargetHint.invisible()
    }

    override fun onRetry() {
        binding.weekProgressHolder.show()
        binding.syncTrackersHolder.hide()
    }

    override fun hideProgress() {
        binding.weekProgressHolder.hide()
        binding.syncTrackersHolder.show()
    }

    override fun onResume() {
        super.onResume()

        // Repeats the connection check and load from onViewCreated, but only when the presenter
        // reports an attached view.
        presenter.view?.let {
            presenter.checkTrackerConnection(it)
            presenter.loadValsaRa(it)
        }
    }

    fun openTrackerList() {
        startActivity(TrackerListActivity.newIntent(requireContext()))
        // Opening the tracker list also logs a connect-tracker click under the weekly target home
        // category.
        presenter.managerAnalytics.trackLabelEvent(EventCategory.WEEKLY_TARGET_HOME, EventAction.CLICK, EventLabel.ACTION_CONNECT_TRACKER)
    }

    @SuppressLint("RxLeakedSubscription")
    override fun showTarget(target: ValsaRa, animate: Boolean) {
        binding.subtitle.text = getString(R.string.home_keep_moving_subtitle, target.weeklyGoal)
        // Progress max and value are in the same units, and the animation duration below is
        // derived from both.
        binding.weeklyProgress.progressMax = target.weeklyGoal.toInt()
        binding.weeklyProgress.progressValue = target.weeklyProgress.minutes

        binding.illustrationLeft.loadImage(target.illustrationLeft)
        binding.illustrationRight.loadImage(target.illustrationRight)

        binding.trackersCard.setButtonClickListener {
            openTrackerList()
        }

        // target.days may hold at most seven entries, because each index is used directly on
        // weekViews.
        target.days.forEachIndexed { index: Int, valsaRaDay: Day ->
            weekViews[index].apply {
                goal = target.dailyGoal.toInt()
                progress = valsaRaDay.minutes
                dayOfWeek = valsaRaDay.date

                // Each day view's clicks emit that view's position, which becomes the day index
                // seen by the consumer.
                RxView.clicks(this).map {
                    index
                }.subscribe(dayClicksSubject)
            }
        }

        if (animate) {
            // Runs the percentage from zero up, taking longer the closer the progress is to the goal
            binding.weeklyProgress.apply {
                animating = true
                // Animates the percentage property from 0 up to the value already computed from
                // progressValue and progressMax.
                val holder = PropertyValuesHolder.ofInt("percentage", 0, percentage)
                val animator = ValueAnimator()
                animator.setValues(holder)
                // Progress is capped at the max and scaled to 900 ms. With max 150 and value 75
                // this gives 450 ms. A value of 200 is capped to 150, giving 900 ms. A max of 0
                // gives 0 ms and avoids dividing by zero.
                animator.duration = if (progressMax > 0) (if (progressValue > progressMax) progressMax else progressValue) * 900L / progressMax else 0L
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener(ProgressAnimatorListener(this))
                animator.start()
            }
        }
    }

    override fun showCount(index: Int) {
        // Navigates to the day destination for the given index.
        findNavController().navigate(PelteRioDayAction(index))
    }

    override fun setSyncing(visible: Boolean) {
        // Only the connect tracker holder follows the flag.
        binding.connectTrackerHolder.isVisible = visible
        binding.weekProgressHolder.visibility
    }

    override fun observeTargetStream(): Observable<Any> {
        // Clicks on the weekly progress view form the first stream subscribed in onViewCreated,
        // and the more button's clicks come from observeRewards.
        return RxView.clicks(binding.weeklyProgress)
    }

    override fun observeHabits(): Observable<Any> {
        return infoClicksSubject
    }

    override fun observeProgress(): Observable<Int> {
        return dayClicksSubject
    }

    override fun observeTrackers(): Observable<Any> {
        return syncClicksSubject
    }

    override fun observeRewards(): Observable<Any> {
        return RxView.clicks(binding.moreBtn)
    }

    override fun showContent() {
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_Home_to_PelteRioDetails))
    }

    override fun showError() {
        binding.changeTargetHint.show()
    }

    override fun showMessage(valsaRaFAQUrl: String) {
        CustomTabsHelper.openUrl(requireActivity(), valsaRaFAQUrl, true)
    }

    override fun dismissDialog() {
        // The menu is anchored to the more button and aligned to its end. Item clicks go to
        // MenuClickListener, which is given this fragment.
        val popup = PopupMenu(context, binding.moreBtn, Gravity.END, 0, R.style.PopupMenuOffset)
        popup.menuInflater.inflate(R.menu.menu_weekly_target, popup.menu)

        popup.setOnMenuItemClickListener(MenuClickListener(this))
        popup.show()
    }

    override fun trackEvent(index: Int, dailyGoal: String, minutes: String, date: String) {
        // index must name one of the seven day views.
        val dayView = weekViews[index]

        val popupBinding = PopupValsaRaBinding.inflate(LayoutInflater.from(context))
        val popup = PopupWindow(popupBinding.root)

        val cardView: CardView = popupBinding.cardView
        val description: TextView = popupBinding.description
        val indicator: ImageView = popupBinding.indicator
        val information: TextView = popupBinding.information
        val title: TextView = popupBinding.title

        // SimpleDateFormat.parse throws ParseException when the start of the string does not match
        // the pattern.
        val parsedDate = isoDateFormat.parse(date)
        title.text = dayNameFormat.format(parsedDate)
        information.text = getString(R.string.widget_keep_moving_daily_active, minutes)
        description.text = getString(R.string.widget_keep_moving_daily_goal, dailyGoal)

        // Measures the content without limits, so its natural height is known before showing and
        // can be used for the vertical offset.
        val measureView = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popup.contentView.measure(measureView, measureView)
        popup.height = WRAP_CONTENT

        // Matches the holder's content area. For example, a width of 1080 with padding of 48 on
        // each side gives 984.
        popup.width = binding.weekProgressHolder.measuredWidth -
                binding.weekProgressHolder.paddingLeft -
                binding.weekProgressHolder.paddingRight

        // A focusable PopupWindow takes key input such as back.
        popup.isFocusable = true
        // Placed so the popup's bottom edge lines up with the anchor's top
        popup.showAsDropDown(binding.illustrationLeft, binding.weekProgressHolder.paddingLeft, -popup.contentView.measuredHeight)

        // Set after showing, so the indicator lines up under the tapped day view. For example, a
        // day view at x 300 and a card radius of 16 place it at 292.
        indicator.x = dayView.x - cardView.radius / 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        _binding = FragmentHomePelteRioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached before the binding is cleared, and any binding access after
        // this throws.
        presenter.detach()
        _binding = null
    }

    companion object {
        private const val DEFAULT_INDEX = 0
        /**
         * The key under which another screen passes its change-target result, read and cleared in
         * onViewCreated.
         */
        private const val KEY_SHOW_SUCCESS_SNACKBAR = "key_show_success_snackbar"
    }
}
