package app.base

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.m_2
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.lorriro.LorriroApp
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import login2.LocalDataStore

abstract class AnalyticsFragment : m_2() {
    @JvmField
    var modelManager: LocalDataStore? = null

    lateinit var managerAnalytics: ManagerAnalytics
    @JvmField
    var disposables = ok.a_2(0)
    abstract val pageLabel: String
    override fun K5() {
        super.K5()
        // If injection was skipped in v5, managerAnalytics is unset and trackEvent throws
        // UninitializedPropertyAccessException.
        if (!TextUtils.isEmpty(pageLabel)) trackEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, pageLabel)
    }

    open fun injectComponent(component: AppComponent) {
        // Only AppComponentImpl is accepted; any other AppComponent throws ClassCastException.
        val appComponent = component as AppComponentImpl
        modelManager = appComponent.trackerProvider.get()
        managerAnalytics = appComponent.managerAnalytics.get()
    }

    fun trackEvent(category: EventCategory, action: EventAction, label: String) {
        managerAnalytics.trackEvent(category, action, label)
    }

    override fun v5(savedInstanceState: Bundle?) {
        super.v5(savedInstanceState)
        val activity = Z4()
        // With no activity, injection is skipped and modelManager stays null.
        if (activity != null) {
            val appComponent = (activity.application as LorriroApp).component()
            injectComponent(appComponent)
        }
    }

    override fun y5() {
        super.y5()
        disposables.c()
    }
}
