/*
 * Concrete AuthPresenter with no members of its own. It passes every constructor argument straight
 * to the base class, so all sign-in, registration and profile loading behaviour comes from
 * AuthPresenter.
 */
package app.login

import android.accounts.AccountManager
import app.analytics.PerformanceMonitor
import app.config.RemoteConfigReader
import app.di.MultiRegionService
import app.di.PartnersService
import app.di.SessionHolder
import app.di.UserService
import app.tracker.AppSettings
import com.lorriro.rest.model.auth.UserAuth
import io.reactivex.Scheduler
import javax.inject.Provider
import login2.UserSessionManager

/**
 * Unlike the base, the user and partner providers, the account manager and the performance monitor
 * are non-null types here, so callers cannot pass null for them.
 */
class LoginPresenter constructor(config: SessionHolder?, restClientUser: Provider<UserService?>,
                                 restClientPartners: Provider<PartnersService?>, auth: UserAuth?,
                                 sessionStore: AppSettings?, accountManager: AccountManager,
                                 observeScheduler: Scheduler?, subscribeScheduler: Scheduler?,
                                 eventTracker: UserSessionManager?, performanceMonitor: PerformanceMonitor,
                                 sessionManager: MultiRegionService?,
                                 remoteConfigReader: RemoteConfigReader?
) : AuthPresenter(config, restClientUser, restClientPartners, auth, sessionStore, accountManager,
                  observeScheduler, subscribeScheduler, eventTracker, performanceMonitor, sessionManager, remoteConfigReader)
