/*
 * Inflates view_change_password into itself and drives it through a SettingsPresenter built from
 * the app component, with io work and main-thread delivery. Each time the view enters a window,
 * the presenter is attached and privacy is loaded; it is detached when the view leaves. The
 * presenter calls back here to read the two password fields, clear them, show or hide progress,
 * set the switch and show toasts or errors.
 */
package com.lorriro.feature.settings.security.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import app.hba1c.ActivityUiKt
import app.inject.AppComponentImpl
import app.profile.settings.SettingsPresenter
import app.profile.settings.SettingsResultConsumer
import app.ui.MappingFunction
import com.cigna.bodyandmind.R
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.LorriroApp
import com.lorriro.rest.ResponseException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The security and privacy form: change the password, and hide the profile from other users.
 */
class ChangePasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SettingsPresenter.SettingsView {

    @JvmField
    val binding = ViewChangePasswordBinding(LayoutInflater.from(context).inflate(R.layout.view_change_password, this, true))

    @JvmField
    val presenter: SettingsPresenter

    init {
        val component = (context.applicationContext as LorriroApp).component as AppComponentImpl
        presenter = SettingsPresenter(component.userAuth(), component.repositoryProvider.get(),
            component.remoteConfigReader(), Schedulers.io(), AndroidSchedulers.mainThread())
        // This check runs once, at construction: a disabled profile hides the switch, and later
        // profile changes do not show it again.
        binding.passwordSwitch.visibility = if (presenter.currentProfile.isProfileDisabled) View.GONE else View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach comes before loadPrivacy so its result has a view to reach. The click
        // subscription is kept by the presenter through addDisposable.
        presenter.attach(this)
        presenter.loadPrivacy()
        // Each switch click is mapped to a Boolean by a MappingFunction built with this view, then
        // passed to a SettingsResultConsumer with code 2.
        presenter.addDisposable(RxView.clicks(binding.passwordSwitch)
            .map(MappingFunction<Any, Boolean>(this))
            .subscribe(SettingsResultConsumer(presenter, 2)))
    }

    override fun onDetachedFromWindow() {
        // Detach happens before super, so presenter callbacks stop before the view leaves the
        // window.
        presenter.detach()
        super.onDetachedFromWindow()
    }

    override fun currentPassword(): String = binding.currentPassword.text.toString()

    override fun newPassword(): String = binding.newPassword.text.toString()

    override fun onPasswordChanged() {
        // Both fields are emptied after a successful change, so the typed passwords do not stay on
        // screen.
        binding.currentPassword.text = null
        binding.newPassword.text = null
        Toast.makeText(context, R.string.password_changed, Toast.LENGTH_SHORT).show()
    }

    override fun onPrivacyUpdated() {
        Toast.makeText(context, R.string.privacy_updated, Toast.LENGTH_SHORT).show()
    }

    override fun setSwitchState(isHidden: Boolean) {
        binding.passwordSwitch.isChecked = isHidden
    }

    /**
     * A plain throwable is wrapped in a ResponseException, so both error paths end in
     * showViewError.
     */
    override fun showError(throwable: Throwable) = showError(ResponseException(throwable))

    override fun showError(e: ResponseException) {
        ActivityUiKt.showViewError(this, e)
    }

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    override fun onViewAttached() {}
}
