/*
 * Offers login choices to a user whose sign-in method is being removed: link Facebook, set up
 * email login, or get help. The fragment builds its view binding, then in onViewCreated wires
 * button clicks and Facebook results into Rx chains held in the presenter's disposables. The
 * Facebook SDK reports through a callback registered in showTags, which pushes into two subjects
 * that are merged into one chain. The presenter calls back through the ProfileView methods to show
 * errors, dialogs, loading and navigation. injectComponent must run before onViewCreated, because
 * the presenter is lateinit.
 */
package com.lorriro.feature.ssoremoval.loginchoices

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.cigna.bodyandmind.R

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import com.jakewharton.rxbinding2.view.RxView

import dagger.internal.DoubleCheck

import app.di.RxSchedulerFactory

import app.inject.AppComponent
import app.inject.AppComponentImpl

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import databinding.EmptyStateBinding

import app.session.AccountSession
import session.ClickErrorConsumer
import app.session.DialogClickListener
import app.session.ErrorResultConsumer as LoginChoicesConsumer
import app.session.PresenterClickConsumer
import app.session.ForgotPasswordFunction as PresenterFunction
import app.session.ProfilePresenter

import app.base.BaseFragment

import app.ui.ClickDispatcher

import app.ui.listener.PredicateFilter

import logging.Logger2

import text.setErrorMessage
import text.setErrorText

import views.setViewVisibility

import challenge.ErrorLogConsumer
import challenge.ErrorLogConsumer2

class SsoRemovalLoginChoicesFragment : BaseFragment(), ProfilePresenter.ProfileView {

    companion object {
        const val DEFAULT_ARG = 0
    }

    /**
     * Non-null only between a successful onCreateView and onDestroyView, so every binding!! access
     * outside that window throws.
     */
    private var binding: EmptyStateBinding? = null
    lateinit var presenter: ProfilePresenter
    /**
     * Fed by the Facebook callback in showTags and merged with facebookLoginErrors in
     * onViewCreated.
     */
    private val facebookLoginResults: PublishSubject<AccountSession> = PublishSubject.create()
    private val facebookLoginErrors: PublishSubject<Throwable> = PublishSubject.create()
    val facebookCancelRequests = PublishSubject.create<Any>()
    /**
     * Registered with LoginManager in showTags; it only sees login results because
     * onActivityResult forwards them to it.
     */
    private val callbackManager = CallbackManager.Factory.create()!!
    val emailResetRequests = PublishSubject.create<Any>()
    val emailLoginRequests = PublishSubject.create<Any>()

    /** Clicks on the toolbar's back arrow; each one goes back. */
    val buttonClicks: PublishSubject<Any> = PublishSubject.create<Any>().also { clicks ->
        clicks.subscribe { activity?.onBackPressed() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sso_removal_login_options, container, false)
        // Id of the view currently looked up, reported when the layout lacks it
        var missingId = R.id.loadingIndicator
        // Each required child is looked up in layout order, and missingId is updated before each
        // lookup. For example, if needHelp is absent, missingId is already R.id.needHelp and the
        // exception names that view.
        val loadingIndicator = ViewBindings.findChildViewById<View>(view, R.id.loadingIndicator) as LinearLayout?
        if (loadingIndicator != null) {
            missingId = R.id.needHelp
            val needHelp = ViewBindings.findChildViewById<View>(view, R.id.needHelp) as TextView?
            if (needHelp != null) {
                missingId = R.id.setupEmailLogin
                val setupEmailLogin = ViewBindings.findChildViewById<View>(view, R.id.setupEmailLogin) as Button?
                if (setupEmailLogin != null) {
                    missingId = R.id.setupFacebookLogin
                    val setupFacebookLogin = ViewBindings.findChildViewById<View>(view, R.id.setupFacebookLogin) as Button?
                    if (setupFacebookLogin != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                        if (toolbar != null) {
                            // The layout root is assumed to be a FrameLayout; any other root type
                            // fails this cast.
                            val root = view as FrameLayout
                            binding = EmptyStateBinding(root, loadingIndicator, needHelp, setupEmailLogin, setupFacebookLogin, toolbar)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Every subscription goes into presenter.disposables, so its lifetime follows the presenter,
     * not this view.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        val presenter = this.presenter
        presenter.attachView(this)
        presenter.disposables.add(facebookLoginClicks()
                .subscribe(PresenterClickConsumer(this, presenter, 0), ClickErrorConsumer.FACEBOOK_LOGIN))
        // retry() resubscribes after an error so later events are still handled
        presenter.disposables.add(emailLoginClicks()
                .subscribeOn(presenter.incomingScheduler)
                .observeOn(presenter.incomingScheduler)
                .doOnNext(LoginChoicesConsumer(this, 3))
                .observeOn(presenter.workerScheduler)
                .flatMap(PresenterFunction(presenter, 1))
                .observeOn(presenter.incomingScheduler)
                .doOnError(LoginChoicesConsumer(this, 4))
                .retry()
                .subscribe(LoginChoicesConsumer(this, 5), ErrorLogConsumer.EMAIL_LOGIN))
        // emailLoginRequests, facebookCancelRequests and emailResetRequests are public subjects;
        // these chains only react once something emits into them.
        presenter.disposables.add(emailLoginRequests
                .subscribe(LoginChoicesConsumer(this, 2), ErrorLogConsumer2.EMAIL_LOGIN_REQUESTS))
        presenter.disposables.add(Observable.merge(facebookCancelRequests, emailResetRequests)
                .subscribe(LoginChoicesConsumer(this, 6), ErrorLogConsumer2.MERGED_REQUESTS))
        presenter.disposables.add(needHelpClicks()
                .subscribe(PresenterClickConsumer(this, presenter, 1), ClickErrorConsumer.NEED_HELP))

        // Cancellations and failures reach this chain as errors, not as session items.
        presenter.disposables.add(facebookLoginResults
                .mergeWith(facebookLoginErrors.flatMap { Observable.error<AccountSession>(it) })
                .filter(PredicateFilter(this))
                .subscribeOn(presenter.workerScheduler)
                .observeOn(presenter.workerScheduler)
                .flatMap(PresenterFunction(presenter, 0))
                .observeOn(presenter.incomingScheduler)
                .doOnError(LoginChoicesConsumer(this, 0))
                .retry()
                .subscribe(LoginChoicesConsumer(this, 1), ErrorLogConsumer.FACEBOOK_LOGIN))

        // Uses binding!!, so onViewCreated depends on onCreateView having returned a built
        // binding.
        binding!!.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
        binding!!.toolbar.setNavigationOnClickListener(ClickDispatcher(this))
    }

    /**
     * A non-cancelable dialog can only be closed with its OK button, which hands the click to
     * DialogClickListener with index 0.
     */
    override fun showEmptyState() {
        val context = context ?: return
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(R.string.success_email_reset_sso_removal)
                .setPositiveButton(context.getString(R.string.ok), DialogClickListener(this, 0))
                .show()
    }

    override fun showContent() {
        // showContent, showRetry and showProgress3 all report through the needHelp text view, each
        // with a different string.
        binding!!.needHelp.setErrorText(getString(R.string.error_facebook_error_merging))
    }

    override fun showRetry() {
        binding!!.needHelp.setErrorText(getString(R.string.error_facebook_missing_permission))
    }

    override fun showProgress3() {
        binding!!.needHelp.setErrorMessage(R.string.error_email_reset_sso_removal)
    }

    /**
     * The click streams read the current binding when called, so they must be created while the
     * view exists.
     */
    fun facebookLoginClicks(): Observable<Any> {
        return RxView.clicks(binding!!.setupFacebookLogin)
    }

    fun emailLoginClicks(): Observable<Any> {
        return RxView.clicks(binding!!.setupEmailLogin)
    }

    fun needHelpClicks(): Observable<Any> {
        return RxView.clicks(binding!!.needHelp)
    }

    override fun setLoading(loading: Boolean) {
        binding!!.loadingIndicator.setViewVisibility(loading)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding to callbackManager first lets the Facebook SDK complete the login started in
        // showTags and call the registered FacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is cleared, so the presenter stops calling
        // view methods that would dereference a null binding.
        super.onDestroyView()
        presenter.detachView()
        binding = null
    }

    override fun showTags(facebookReadPermissions: List<String>) {
        val loginManager = LoginManager.getInstance()
        // Logs out any existing Facebook token first, so the login prompt below starts a fresh
        // session.
        if (AccessToken.getCurrentAccessToken() != null) {
            loginManager.logOut()
        }
        // Registers the callback again on every call, on the same callbackManager.
        loginManager.registerCallback(this.callbackManager, object : FacebookCallback<LoginResult> {

            override fun onCancel() {
                Logger2.debug("onCancel")
                // A cancellation is sent as an error, so the merged chain's doOnError and retry()
                // handle it like a failure.
                facebookLoginErrors.onNext(FacebookLoginCancelled())
            }

            override fun onSuccess(facebookLoginResult: LoginResult) {
                Logger2.debug(facebookLoginResult.toString())
                if (facebookLoginResult == null) {
                    facebookLoginErrors.onNext(IllegalStateException("Facebook login error, null login payload"))
                } else {
                    // Wraps the access token string and the permissions granted and denied in this
                    // login into the session passed to the presenter.
                    facebookLoginResults.onNext(AccountSession(facebookLoginResult.accessToken.token, facebookLoginResult.recentlyGrantedPermissions, facebookLoginResult.recentlyDeniedPermissions))
                }
            }

            override fun onError(facebookException: FacebookException) {
                Logger2.error(facebookException, "Error logging into Facebook")
                facebookLoginErrors.onNext(facebookException)
            }
        })
        loginManager.logInWithReadPermissions(this, facebookReadPermissions)
    }

    override fun injectComponent(component: AppComponent) {
        (component as AppComponentImpl).let {
            modelManager = it.trackerProvider.get()
            managerAnalytics = DoubleCheck.lazy(it.managerAnalyticsProvider)
            // Creates a new presenter on each injection; onViewCreated and onDestroyView then use
            // whichever instance was injected last.
            presenter = ProfilePresenter(it.userSessionManager(), it.repositoryProvider.get(), AndroidSchedulers.mainThread(), RxSchedulerFactory.providePinner(), it.remoteConfigWrapper(), it.sessionProvider.get())
        }
    }

    override fun showMessage(url: String) {
        val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Does nothing when the fragment is no longer attached and context is null.
        context?.startActivity(launchIntent)
    }

    /**
     * Like showEmptyState, but shows the merge success message and passes index 1 to
     * DialogClickListener.
     */
    override fun hideProgress2() {
        val context = context ?: return
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(R.string.success_facebook_login_merge)
                .setPositiveButton(context.getString(R.string.ok), DialogClickListener(this, 1))
                .show()
    }

    override fun onDismissed() {
        // Navigates forward to the home destination, unlike finish, which pops back to the
        // previous screen.
        findNavController().navigate(R.id.action_SsoLoginOptions_to_Home, null, null)
    }

    override fun finish() {
        findNavController().popBackStack()
    }

    override val pageLabel: String = ""
}
