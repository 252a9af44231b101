/*
 * A base fragment that injects its dependencies in onAttach, passes progress display to a hosting
 * BaseActivity, and reports page views. It uses pageViewSent to avoid counting one page view
 * twice. setUserVisibleHint records visibility and tracks at once. onStart tracks only if the
 * fragment is visible and nothing has been sent since the last reset; onStop clears the flag.
 * Every analytics send sets the flag, not only page views. Subscriptions in disposables are
 * cleared together with the view.
 */
package app.base

import android.content.Context
import androidx.fragment.app.Fragment
import app.hba1c.ActivityUiKt.showErrorSnackbar
import app.inject.AppComponent
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.ResponseException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import login2.LocalDataStore

abstract class BaseFragment : Fragment(), BaseView {
    @Inject
    lateinit var modelManager: LocalDataStore

    @Inject
    lateinit var managerAnalytics: dagger.Lazy<ManagerAnalytics>
    @JvmField
    var visibleToUser = false
    @JvmField
    val disposables = CompositeDisposable()
    @JvmField
    var pageViewSent = false
    abstract val pageLabel: String

    abstract fun injectComponent(component: AppComponent)
    override fun onStart() {
        super.onStart()
        if (visibleToUser) {
            // Example: setUserVisibleHint(true) before start sends once and sets the flag. onStart
            // then skips the send and resets the flag, so the next start sends again.
            if (!pageViewSent) trackPageView()
            pageViewSent = false
        }
    }

    override fun onStop() {
        super.onStop()
        pageViewSent = false
    }

    override fun onViewAttached() {}
    override fun showError(e: ResponseException) {
        val activity = activity
        if (activity != null) showErrorSnackbar(activity, e)
    }

    val baseActivity: BaseActivity?
        get() {
            val activity = activity
            // Returns null when detached. A host that is not a BaseActivity throws
            // IllegalStateException.
            return if (activity == null) null else try {
                activity as BaseActivity
            } catch (e: Exception) {
                throw IllegalStateException("Fragment must be attached to an instance of LorriroActivity")
            }
        }

    override fun hideProgress() {
        val activity = activity
        // Hosts that are not a BaseActivity are ignored without any message.
        if (activity != null && activity is BaseActivity) {
            if (!activity.isDestroyedOrFinishing) {
                activity.hideProgress()
            }
        }
    }

    fun trackEvent(category: EventCategory, action: EventAction, label: EventLabel) {
        sendAnalytics(category, action, label.toString())
    }

    open fun sendAnalytics(category: EventCategory, action: EventAction, label: String) {
        // Events are dropped before injection, but the flag is still set, so onStart will not
        // resend.
        if (::managerAnalytics.isInitialized) managerAnalytics.get().trackValueEvent(category, action, label)
        pageViewSent = true
    }

    /**
     * Tracks a page view with the page label, unless the label is blank.
     */
    open fun trackPageView() {
        if (pageLabel.isBlank()) return
        trackPageViewLabel(pageLabel)
    }

    fun trackPageViewLabel(label: String) {
        sendAnalytics(EventCategory.GLOBAL, EventAction.PAGEVIEW, label)
    }

    override fun showProgress() {
        val message = getString(R.string.please_wait)
        val activity = activity
        if (activity != null && activity is BaseActivity) {
            if (!activity.isDestroyedOrFinishing) {
                activity.showProgressDialog("", message)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity != null) {
            // The application must be a LorriroApp, or this cast throws ClassCastException.
            val appComponent = (activity.application as LorriroApp).component
            injectComponent(appComponent)
        }
    }

    override fun onDestroyView() {
        // Cleared with the view, so subscriptions tied to the view stop with it. clear, unlike
        // dispose, leaves the set usable for a recreated view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        if (visibleToUser) trackPageView()
    }
}
