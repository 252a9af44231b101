/*
 * Shows the help and support screen, binding three rows to ClickListener instances numbered 0 to
 * 2. It opens the FAQ at once when launched with a link whose path contains "faq-index". Content,
 * listeners, config and tracking are set up only after all six child views are found. Back presses
 * and the toolbar home item both go through navigateBack.
 */
package com.lorriro.ui.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.base.ToolbarActivity
import app.browser.CustomTabsHelper
import app.config.RemoteConfigReader
import app.inject.AppComponent
import app.inject.AppComponentImpl
import dagger.internal.DoubleCheck
import app.onboarding.medication.ScreenLabelBuilder
import com.lorriro.ui.settings.ActivityHelpAndSupportBinding
import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.feature.main.MainActivity
import com.urbanairship.UAirship
import logging.Logger2
import settings.ClickListener
import app.analytics.TrackingHelper as ScreenTracking
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import javax.inject.Inject

class HelpAndSupportActivity : ToolbarActivity() {

    @Inject
    lateinit var remoteConfig: RemoteConfigReader

    lateinit var binding: ActivityHelpAndSupportBinding
    var supportUrl: String? = null

    /**
     * Appends each part from ScreenLabelBuilder.parts() after a slash: parts "a" and "b" give
     * "HelpAndSupport/a/b", and no parts give just "HelpAndSupport".
     */
    override val pageLabel: String
        get() = ScreenLabelBuilder.parts().asSequence().fold("HelpAndSupport") { base, part -> "$base/$part" }

    /**
     * The component is cast to AppComponentImpl, so any other implementation throws
     * ClassCastException. remoteConfig is lateinit, so reading it before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
        remoteConfig = impl.remoteConfigReader()
    }

    override fun onBackPressed() {
        navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_help_and_support, null, false)
        // id of the view that is looked up last, reported when it is missing
        var missingId = R.id.container_feedback_faq
        // Each id is stored in missingId before its search, and return@run exits only this block.
        // A null result therefore reaches the throw naming that view, while the full success path
        // returns first.
        run {
            val containerFeedbackFaq = ViewBindingUtils.findChildViewById(view, R.id.container_feedback_faq) as RelativeLayout?
                ?: return@run
            missingId = R.id.container_feedback_send
            val containerFeedbackSend = ViewBindingUtils.findChildViewById(view, R.id.container_feedback_send) as RelativeLayout?
                ?: return@run
            missingId = R.id.container_terms_of_service
            val containerTermsOfService = ViewBindingUtils.findChildViewById(view, R.id.container_terms_of_service) as RelativeLayout?
                ?: return@run
            missingId = R.id.img_feedback_faq
            val imgFeedbackFaq = ViewBindingUtils.findChildViewById(view, R.id.img_feedback_faq) as ImageView?
                ?: return@run
            missingId = R.id.img_feedback_privacy
            val imgFeedbackPrivacy = ViewBindingUtils.findChildViewById(view, R.id.img_feedback_privacy) as ImageView?
                ?: return@run
            missingId = R.id.img_feedback_send
            val imgFeedbackSend = ViewBindingUtils.findChildViewById(view, R.id.img_feedback_send) as ImageView?
                ?: return@run
            // The cast assumes the layout root is a LinearLayout. The three image views are bound
            // but get no listeners here.
            val root = view as LinearLayout
            binding = ActivityHelpAndSupportBinding(
                root, containerFeedbackFaq, containerFeedbackSend, containerTermsOfService,
                imgFeedbackFaq, imgFeedbackPrivacy, imgFeedbackSend
            )
            // setupActivity runs only after the content view is set.
            setContentView(root)
            setupActivity()
            binding.containerFeedbackFaq.setOnClickListener(ClickListener(this, 0))
            binding.containerTermsOfService.setOnClickListener(ClickListener(this, 1))
            binding.containerFeedbackSend.setOnClickListener(ClickListener(this, 2))
            supportUrl = remoteConfig.supportFaqUrl
            // With no intent data or no path, the check is skipped. A path such as
            // "/help/faq-index" opens the FAQ right after the screen is built.
            intent?.data?.path?.also { path ->
                if (path.contains("faq-index")) openFaq()
            }
            Logger2.log(ScreenTracking.trackAndConcat(UAirship.shared().analytics, "HelpSupport", "tracked: ", "HelpSupport"))
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item still falls through to super, whose result is returned.
        if (item.itemId == android.R.id.home) navigateBack()
        return super.onOptionsItemSelected(item)
    }

    fun openFaq() {
        CustomTabsHelper.openUrl(this, remoteConfig.helpUrl, true)
        trackEventWithAnalytics(EventCategory.HELP, EventAction.CLICK, EventLabel.FAQS)
    }

    fun navigateBack() {
        // When this activity is alone in its task, finishing would leave no screen behind it, so
        // MainActivity is started first. Otherwise finishing returns to the activity below.
        if (isTaskRoot) {
            startActivity(MainActivity.newIntent(this@HelpAndSupportActivity, null))
            finish()
        } else finish()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
