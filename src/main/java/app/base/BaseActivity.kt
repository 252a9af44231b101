/*
 * A base activity that injects dependencies from the application's component in onCreate and
 * tracks a page view on every onStart. It also manages a progress bar, a content container and a
 * blocking progress dialog. bindViews must run before showContent or setProgressVisible, which do
 * nothing while their views are unset. The disposable set created in onCreate and the progress
 * dialog are both released in onDestroy. Subclasses supply injectComponent and pageLabel.
 */
package app.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.hba1c.ActivityUiKt.showErrorSnackbar
import app.inject.AppComponent
import app.util.ViewAnimator
import app.util.ViewTinter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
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
import login2.UserSessionManager

abstract class BaseActivity : AppCompatActivity(), BaseView {
    @JvmField
    var progressBar: ProgressBar? = null
    @JvmField
    var container: ViewGroup? = null
    @JvmField
    var progressDialog: ProgressDialog? = null

    @Inject
    lateinit var modelManager: LocalDataStore

    @Inject
    lateinit var managerAnalytics: dagger.Lazy<ManagerAnalytics>

    @Inject
    lateinit var loginManager: UserSessionManager

    lateinit var disposable: CompositeDisposable
    /**
     * True once finish() has been called or the activity is destroyed. It is used to keep dialog
     * work off a closing window.
     */
    val isDestroyedOrFinishing: Boolean
        get() = isFinishing || isDestroyed

    abstract fun injectComponent(component: AppComponent)
    abstract val pageLabel: String

    override fun onViewAttached() {}
    override fun showError(e: ResponseException) {
        showErrorSnackbar(this@BaseActivity, e)
    }

    /**
     * Both lookups are optional. If the layout lacks R.id.progress_bar or R.id.container, the
     * matching field keeps its old value. The bar is tinted with progressColor only when it is
     * found.
     */
    protected fun bindViews(progressColor: Int = R.color.branding_primary) {
        val bar = findViewById<ProgressBar>(R.id.progress_bar)
        if (bar != null) {
            progressBar = bar
            ViewTinter.tint(bar.context, progressBar, progressColor)
        }
        val group = findViewById<ViewGroup>(R.id.container)
        if (group != null) {
            container = group
        }
    }

    fun showContent(show: Boolean) {
        // Needs both views bound. It animates them in opposite directions, so exactly one of the
        // container and the progress bar ends visible.
        if (container != null && progressBar != null) {
            val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)
            ViewAnimator.animateVisibility(container, show, shortAnimTime)
            ViewAnimator.animateVisibility(progressBar, !show, shortAnimTime)
        }
    }

    /**
     * Reloads what the screen shows; screens that load data override it.
     */
    open fun refresh() {}

    open fun setProgressVisible(visible: Boolean) {
        if (progressBar != null) {
            progressBar!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /** Shows the progress bar while work runs. */
    open fun showLoading() = setProgressVisible(true)

    open fun showProgressDialog(title: String?, message: String?) {
        // Only one dialog exists at a time: a call while one is held is ignored, and the first
        // title and message stay. The dialog is indeterminate and cannot be cancelled.
        if (progressDialog == null) progressDialog = ProgressDialog.show(this, title, message, true, false)
    }

    fun trackEventWithAnalytics(category: EventCategory, action: EventAction, label: EventLabel) {
        // dagger.Lazy creates the analytics manager on the first get() and reuses it afterwards.
        managerAnalytics.get().trackLabelEvent(category, action, label)
    }

    override fun hideProgress() {
        // A closing activity keeps its dialog reference here; onDestroy dismisses it instead.
        if (isDestroyedOrFinishing) return
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            // Clearing the field lets the next showProgressDialog create a new dialog. It is
            // cleared only when the dialog was showing.
            progressDialog = null
        }
    }

    /**
     * Send page view analytics, using supplied label
     *
     * @param label page label
     */
    open fun trackPageView(category: EventCategory, action: EventAction, label: String) {
        managerAnalytics.get().trackValueEvent(category, action, label)
    }

    open fun trackCurrentPage() {
        // The nullable copy guards against a null label, for example from a Java subclass. A null
        // or blank label sends nothing.
        val label: String? = pageLabel
        if (label == null || label.isBlank()) return
        trackPageView(EventCategory.GLOBAL, EventAction.PAGEVIEW, pageLabel)
    }

    fun trackPageLabel(label: String) {
        trackPageView(EventCategory.GLOBAL, EventAction.PAGEVIEW, label)
    }

    override fun showProgress() {
        val message = getString(R.string.please_wait)
        showProgressDialog("", message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before injection, so it already exists for anything injectComponent sets up.
        disposable = CompositeDisposable()

        // The application context must be a LorriroApp, otherwise this throws ClassCastException.
        val appComponent = (applicationContext as LorriroApp).component
        injectComponent(appComponent)
    }

    override fun onDestroy() {
        // The isInitialized check keeps onDestroy from throwing when onCreate stopped before
        // creating the set.
        if (::disposable.isInitialized) disposable.clear()
        // Dismissed before super.onDestroy, so the dialog closes while its window still exists.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        trackCurrentPage()
    }

    companion object {
        /**
         * Runs once, when the companion is first loaded, and enables AppCompat vector drawables
         * from resources for every activity.
         */
        init {
            // Static app compat setup shared by all activities
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
