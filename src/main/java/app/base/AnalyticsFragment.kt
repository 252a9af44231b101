/*
 * A dialog fragment base that pulls its dependencies from the app component in onCreate and
 * reports a page view each time it starts. onCreate sets the local data store and the analytics
 * manager. onStart then sends a GLOBAL PAGEVIEW event with pageLabel, unless the label is empty.
 * onDestroy clears the subscriptions in disposables.
 */
package app.base

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.lorriro.LorriroApp
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import login2.LocalDataStore

abstract class AnalyticsFragment : DialogFragment() {
    @JvmField
    var modelManager: LocalDataStore? = null

    lateinit var managerAnalytics: ManagerAnalytics
    @JvmField
    var disposables = io.reactivex.disposables.CompositeDisposable()
    abstract val pageLabel: String
    override fun onStart() {
        super.onStart()
        if (!TextUtils.isEmpty(pageLabel)) trackEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, pageLabel)
    }

    open fun injectComponent(component: AppComponent) {
        // The cast throws ClassCastException if the component is not an AppComponentImpl.
        val appComponent = component as AppComponentImpl
        modelManager = appComponent.trackerProvider.get()
        managerAnalytics = appComponent.managerAnalyticsProvider.get()
    }

    fun trackEvent(category: EventCategory, action: EventAction, label: String) {
        // managerAnalytics is set only when onCreate found an activity. Before that, reading it
        // throws UninitializedPropertyAccessException.
        managerAnalytics.trackValueEvent(category, action, label)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null) {
            val appComponent = (activity.application as LorriroApp).component
            injectComponent(appComponent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
