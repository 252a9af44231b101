/*
 * Shows the notification settings screen, whose list sends switch and button taps to a view model
 * built in onCreate from a settings repository, analytics and the system notification manager. The
 * order of calls matters: onCreate sets viewModel, onCreateView keeps the binding, onViewCreated
 * attaches the adapter and subscribes to actions and events, and every onResume reloads the
 * settings. The binding and the event subscription last only as long as the view.
 */
package com.lorriro.ui.settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ActionConsumer
import app.challenge.ErrorLogConsumer
import app.events.NotificationsSettingsEventConsumer
import app.inject.AppComponentImpl
import app.internal.JoinLateCardBinding
import app.notifications.NotificationsSettingsViewModel
import app.settings.notifications.SettingsNotificationsAdapter
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ManagerAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import postcomments.NotificationsSettingsViewModelFactory
import settings.UserSettingsRepository

class NotificationsSettingsFragment : Fragment() {

    private lateinit var notificationsSettingsRepository: UserSettingsRepository
    private lateinit var managerAnalytics: ManagerAnalytics
    private lateinit var viewModel: NotificationsSettingsViewModel

    /** The view model, read once onCreate has set it. */
    @JvmField
    val viewModelLazy: Lazy<NotificationsSettingsViewModel> = lazy { viewModel }

    /**
     * Non-null only between onCreateView and onDestroyView, so the view can be recreated while the
     * fragment lives.
     */
    private var binding: JoinLateCardBinding? = null
    /**
     * onDestroyView calls clear(), which disposes the subscription but keeps the container usable
     * for the next onViewCreated.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built on first use, so it must not be read before onCreate assigns viewModel; the same
     * adapter is then set on each recreated list.
     */
    private val notificationsSettingsAdapter by lazy {
        SettingsNotificationsAdapter(
                viewModel::onSwitchClicked,
                viewModel::onEmailsSwitcherButtonClicked,
                viewModel::onGoToSystemNotificationsSettingsClicked)
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadSettings(viewModel.currentSettings())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.settingsList.adapter = notificationsSettingsAdapter
        // viewLifecycleOwner removes this observer when the view is destroyed, so observers don't
        // pile up across view recreations.
        viewModel.actions.observe(viewLifecycleOwner, ActionConsumer(this))
        disposables.add(viewModel.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationsSettingsEventConsumer(this),
                        ErrorLogConsumer.LOG_ERROR))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (LorriroApp.instance.appComponent as AppComponentImpl)
        notificationsSettingsRepository = appComponent.mapsProvider.get()
        managerAnalytics = appComponent.managerAnalyticsProvider.get()
        // Scoped to this fragment, the provider returns the existing instance after a
        // configuration change and uses the factory only when none exists.
        viewModel = ViewModelProvider(this,
                        NotificationsSettingsViewModelFactory(
                                notificationsSettingsRepository,
                                managerAnalytics,
                                NotificationManagerCompat.from(requireContext())))[NotificationsSettingsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return JoinLateCardBinding.bind(inflater.inflate(R.layout.fragment_notifications_settings, container, false)).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
