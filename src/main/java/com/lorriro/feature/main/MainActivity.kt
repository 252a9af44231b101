/*
 * Hosts the main bottom-navigation screen. It injects its collaborators, inflates the layout by
 * hand, and connects a NavController to the BottomNavigationView in both directions, so tab taps
 * navigate and destination changes update the tab bar. updateChallengesDestination picks the
 * challenges tab's start fragment and enables or disables ChallengeActivity, using remote config
 * or, failing that, the labs feature providers. A change to the labs flag in default shared
 * preferences only marks a pending refresh, which onResume applies. Incoming intents select a tab
 * through a deep link or an integer page extra set by the companion's factory methods.
 */
package com.lorriro.feature.main

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.get
import app.base.BaseActivity
import app.callback2.DispatchingListener
import app.config.RemoteConfigReader
import app.di.RxSchedulerFactory
import app.di.LorriroService
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.navigation.BottomNavVisibilityListener
import com.lorriro.utils.LanguageReceiver as LocaleChangeReceiver
import com.cigna.bodyandmind.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.labs.LabsFlag
import com.lorriro.managers.global.EntryPointManager
import com.urbanairship.UAirship
import androidx.viewbinding.ViewBindings as ViewFinder
import component.ComponentProvider
import dagger.Lazy
import app.binding.main.ChallengeParticipantsBinding
import app.labs.FeatureRegistry
import app.navigationui.NavigationItemSelectedListener
import app.navigationui.DestinationChangedListener
import java.lang.ref.WeakReference
import io.reactivex.android.schedulers.AndroidSchedulers
import app.errors.ErrorDialogs as EntryPointResultHandler

/**
 * Listens to shared preferences itself; the listener is registered in onCreate and removed in
 * onDestroy, so it fires only while this instance is alive.
 */
class MainActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
    override val pageLabel = ""

    /**
     * Built in onCreate from the hand-inflated layout; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChallengeParticipantsBinding
    /**
     * Assigned in onCreate after setContentView; onNewIntent reads it, so it relies on onCreate
     * having run.
     */
    private lateinit var navController: NavController

    lateinit var sessionProvider: Lazy<LorriroService>
    private lateinit var remoteConfig: RemoteConfigReader
    private lateinit var entryPointManager: EntryPointManager

    /**
     * Kept nullable so onCreate registers the locale receiver at most once and onDestroy
     * unregisters it once.
     */
    private var localeReceiver: BroadcastReceiver? = null

    /**
     * Casts to AppComponentImpl, so any other AppComponent implementation fails with
     * ClassCastException; remoteConfig and entryPointManager are used from onCreate, so this must
     * run first.
     */
    override fun injectComponent(component: AppComponent) {
        val appComponent = component as AppComponentImpl
        modelManager = appComponent.trackerProvider.get()
        managerAnalytics = ComponentProvider.wrap(appComponent.managerAnalyticsProvider)
        loginManager = appComponent.userSessionManager()
        sessionProvider = ComponentProvider.wrap(appComponent.dataServiceProvider)
        AndroidSchedulers.mainThread()
        RxSchedulerFactory.providePinner()
        remoteConfig = appComponent.remoteConfigReader()
        entryPointManager = appComponent.entryPointManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts entry-point handling before the UI is built; any result passed to the callback is
        // shown as a dialog on this activity.
        entryPointManager.start { EntryPointResultHandler.show(it, this) }

        if (localeReceiver == null) {
            localeReceiver = LocaleChangeReceiver()
            registerReceiver(localeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        }

        // Inflated with no parent; if the layout lacks the bottom navigation view, the lookup
        // below throws a NullPointerException naming the missing resource.
        val root = layoutInflater.inflate(R.layout.activity_main, null, false)
        val bottomNavigation = ViewFinder.findChildViewById<BottomNavigationView>(root, R.id.bottomNavigationView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.bottomNavigationView)
            )
        // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException.
        binding = ChallengeParticipantsBinding(root as LinearLayout, bottomNavigation)
        setContentView(binding.root)

        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this)

        // Must follow setContentView, because it finds the NavController through the nav host
        // view, and precede the tab listeners, so the challenges tab already has its chosen start
        // destination.
        updateChallengesDestination()
        navController = findNavController(R.id.navHostFragment)
        navController.addOnDestinationChangedListener(BottomNavVisibilityListener(this))
        val bottomNavigationView = binding.bottomNavigationView
        // Taps go through this listener to the NavController; the destination listener below feeds
        // changes back to the view through a weak reference, so it does not keep the view alive.
        val itemSelectedListener = NavigationItemSelectedListener(navController)
        bottomNavigationView.setOnItemSelectedListener(itemSelectedListener)
        navController.addOnDestinationChangedListener(DestinationChangedListener(WeakReference(bottomNavigationView), navController))
        // Handles the launch intent the same way onNewIntent handles later ones.
        selectPageFromIntent(navController, intent)

        // Registers a deep-link listener on the shared UAirship instance, wrapping this activity
        // in DispatchingListener.
        UAirship.shared().setDeepLinkListener(DispatchingListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        localeReceiver?.let { unregisterReceiver(it) }
        localeReceiver = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reuses this instance's navController, so a new intent switches tab or follows a deep
        // link without rebuilding the screen.
        selectPageFromIntent(navController, intent)
    }

    override fun onResume() {
        super.onResume()
        // Applies a flag change recorded while away; clearing afterwards means several changes
        // made while paused cause a single graph update.
        if (pendingChallengeRefresh) {
            updateChallengesDestination()
            pendingChallengeRefresh = false
        }
    }

    /**
     * Set only when the new-challenges labs flag key changes; read and cleared in onResume.
     */
    private var pendingChallengeRefresh = false

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // TextUtils.equals also accepts a null key without throwing.
        if (TextUtils.equals(LabsFlag.NEW_CHALLENGES_FEATURE.key, key)) {
            pendingChallengeRefresh = true
        }
    }

    fun selectPageFromIntent(navController: NavController, intent: Intent?) {
        // A deep link the NavController can handle takes precedence; the page extra is read only
        // otherwise.
        if (navController.handleDeepLink(intent)) {
            return
        }
        // The comparisons are against Int literals, so only an Int extra matches; e.g.
        // createProgressIntent stores 3, which selects menu_progress, while a missing or other
        // value leaves the current tab.
        val targetPage: Any? = intent?.extras?.get(ARGS_CURRENT_PAGE)
        if (targetPage == 1) {
            // Setting selectedItemId goes through the item-selected listener attached in onCreate,
            // so it navigates as a tap would.
            binding.bottomNavigationView.selectedItemId = R.id.menu_plans
        } else if (targetPage == 2) {
            binding.bottomNavigationView.selectedItemId = R.id.menu_challenges
        } else if (targetPage == 3) {
            binding.bottomNavigationView.selectedItemId = R.id.menu_progress
        } else if (targetPage == 4) {
            binding.bottomNavigationView.selectedItemId = R.id.menu_discover
        }
    }

    fun updateChallengesDestination() {
        // Fetches the graph from the nav host on each call, so the content view must already be
        // set.
        val graph = findNavController(R.id.navHostFragment).graph

        // A destination within the challenges section of the nav graph.
        val destination = graph[R.id.menu_challenges]
        // graph[...] throws IllegalArgumentException if no destination has this ID, and the cast
        // fails unless that destination is a nested NavGraph.
        val challengesGraph = destination as NavGraph
        val configModel = remoteConfig.serverConfig.holder.model
        // A missing config at any level counts as disabled.
        val isNewChallengesEnabled = configModel?.challenges?.newVersion?.isEnabled ?: false

        // When remote config enables the feature, the labs providers are not consulted. Example:
        // providers with priorities 1 (disabled) and 5 (enabled) both know the flag; priority 5
        // wins, so the new list is used.
        val useNewChallenges = isNewChallengesEnabled || run {
            val feature = LabsFlag.NEW_CHALLENGES_FEATURE
            // The highest-priority provider that knows the feature decides; without one the default applies.
            val provider = FeatureRegistry.providers
                .filter { it.hasFeature(feature) }
                .maxByOrNull { it.priority }
            provider?.isFeatureEnabled(feature) ?: feature.defaultValue
        }
        // Both branches keep the tab's start destination and ChallengeActivity's enabled state in
        // step; the component state is stored by PackageManager and lasts beyond this activity.
        if (useNewChallenges) {
            challengesGraph.setStartDestination(R.id.NewChallengeListFragment)
            packageManager.setComponentEnabledSetting(
                ComponentName(this, ChallengeActivity::class.java), 2 /*COMPONENT_ENABLED_STATE_DISABLED*/, 1
            )

        } else {
            challengesGraph.setStartDestination(R.id.ChallengeListFragment)
            packageManager.setComponentEnabledSetting(
                ComponentName(this, ChallengeActivity::class.java), 1 /*COMPONENT_ENABLED_STATE_ENABLED*/, 1
            )
        }
    }

    companion object {
        /**
         * Key for the integer tab selector read in selectPageFromIntent: 1 plans, 2 challenges, 3
         * progress, 4 discover.
         */
        private const val ARGS_CURRENT_PAGE = "args_current_page"

        @JvmStatic
        fun newIntent(context: Context, data: Uri?): Intent {
            return createIntent(context, data)
        }

        @JvmStatic
        fun newPlansIntent(context: Context, data: Uri?): Intent {
            // Page 1 maps to menu_plans in selectPageFromIntent.
            return getNewIntent(context, Intent.FLAG_ACTIVITY_CLEAR_TOP, data)
                .putExtra(ARGS_CURRENT_PAGE, 1)
        }

        /**
         * action is passed to addFlags, so it takes Intent flag bits; extras, when given, are
         * copied in before data is set.
         */
        fun getNewIntent(context: Context, action: Int, data: Uri? = null, extras: Bundle? = null): Intent {
            return Intent(context, MainActivity::class.java)
                .apply { addFlags(action) }
                .apply { extras?.let { putExtras(it) } }
                .apply { setData(data) }
        }

        fun createIntent(context: Context, data: Uri?): Intent {
            return getNewIntent(context, Intent.FLAG_ACTIVITY_CLEAR_TOP, data)
        }

        fun createProgressIntent(context: Context, data: Uri?): Intent {
            // Page 3 maps to menu_progress in selectPageFromIntent.
            return getNewIntent(context, Intent.FLAG_ACTIVITY_CLEAR_TOP, data)
                .apply { putExtra(ARGS_CURRENT_PAGE, 3) }
        }
    }
}
