/*
 * Each action shows progress on the view, then subscribes a service call on subscribeScheduler and
 * delivers the result on observeScheduler to a ConsumerSingleObserver. The success and error
 * halves of that observer are SettingsResultConsumer instances, told apart by a kind number. The
 * observer is itself a Disposable and is passed to addDisposable.
 */
package app.profile.settings

import app.base.BasePresenter
import app.base.BaseView
import app.config.RemoteConfigReader
import app.di.UserService
import com.lorriro.rest.model.auth.UserAuth
import io.reactivex.Scheduler
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * Security and privacy: changes the password and hides or shows the user's profile.
 */
class SettingsPresenter(
    @JvmField val session: UserAuth,
    @JvmField val service: UserService,
    @JvmField val currentProfile: RemoteConfigReader,
    @JvmField val subscribeScheduler: Scheduler,
    @JvmField val observeScheduler: Scheduler
) : BasePresenter<SettingsPresenter.SettingsView>() {

    interface SettingsView : BaseView {
        fun currentPassword(): String

        fun newPassword(): String

        fun onPasswordChanged()

        fun onPrivacyUpdated()

        fun setSwitchState(isHidden: Boolean)

        fun showError(throwable: Throwable)
    }

    /**
     * Loads whether the profile is hidden, for the privacy switch.
     */
    fun loadPrivacy() {
        // With no view attached, the progress indicator is skipped but the profile is still
        // requested.
        view?.showProgress()
        val observer = ConsumerSingleObserver(SettingsResultConsumer(this, 5), SettingsResultConsumer(this, 6))
        service.getUserProfile().subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(observer)
        addDisposable(observer)
    }

    fun changePassword() {
        // Without a view there are no passwords to read, so nothing is sent.
        val view = view ?: return
        view.showProgress()
        // Kind 0 handles success and kind 1 the error, while loadPrivacy uses kinds 5 and 6.
        val observer = ConsumerSingleObserver(SettingsResultConsumer(this, 0), SettingsResultConsumer(this, 1))
        service.changePassword(view.currentPassword(), view.newPassword())
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(observer)
        addDisposable(observer)
    }
}
