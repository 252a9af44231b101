package app.ui.listener

import app.callback3.ActionConsumer
import app.di.MultiRegionService as ApiSource
import app.mvp.BasePresenter
import app.tracker.AppSettings
import app.ui.MappingFunction
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.configuration.enums.AccountType
import configuration.Configuration
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.Scheduler
import retrofit2.HttpException

/**
 * Checks with the eligibility service that an email may sign up, and remembers the email that
 * passed.
 */
class EligibilityCheckPresenter(
    @JvmField val analytics: ManagerAnalytics,
    @JvmField val configuration: Configuration,
    @JvmField val eligibilityClient: ApiSource,
    @JvmField val preferences: AppSettings,
    @JvmField val subscribeScheduler: Scheduler,
    @JvmField val observeScheduler: Scheduler
) : BasePresenter<EligibilityCheckPresenter.EligibilityCheckView>() {

    /**
     * Emits the account type the server answers once the email has passed the check and been
     * stored: REGISTER for a new email, LOGIN for one that has an account (HTTP 409); an empty
     * email emits nothing. A rejected email shows the server's message.
     */
    fun checkEligibility(email: String): Observable<AccountType> {
        val view = view!!
        return Observable.just(email)
            .filter(PredicateFilter(view))
            .doOnNext(ActionConsumer(this))
            .flatMap(MappingFunction<String, Observable<String>>(this))
            .map { AccountType.REGISTER }
            .onErrorResumeNext(Function<Throwable, ObservableSource<AccountType>> { e ->
                if ((e.cause as? HttpException)?.code() == 409) Observable.just(AccountType.LOGIN) else Observable.error(e)
            })
            .doOnNext { PrefsSaveCallback(this, view, 1).accept(email) }
            .doOnError(ViewCallback(view, 4))
    }

    interface EligibilityCheckView {
        fun setEmailFocus(focus: Boolean)

        fun navigateToRegistration()

        fun navigateToAccount(accountType: AccountType)

        fun enableDebugShortcut()

        fun showEmailError(error: Boolean)

        fun showErrorMessage(message: String?)

        fun showLoading(visible: Boolean)

        fun onEmailSaved() {}

        fun showEmptyEmailError(show: Boolean) = showEmailError(show)

        fun showNotEligible(show: Boolean) = showEmailError(show)

        fun openAccountScreen(accountType: AccountType) = navigateToAccount(accountType)

        fun showError(message: String) = showErrorMessage(message)
    }
}
