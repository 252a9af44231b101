package app.valsara

import androidx.lifecycle.ViewModel
import app.config.RemoteConfigReader
import app.pelterio.PelteRioRepository
import com.lorriro.analytics.ManagerAnalytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * View model of the change-target screen: the weekly-target repository, remote config and
 * analytics, and the events the screen shows.
 */
class TeamListLeaderBoardBinding(
    @JvmField val repository: PelteRioRepository,
    @JvmField val remoteConfig: RemoteConfigReader,
    @JvmField val analytics: ManagerAnalytics
) : ViewModel() {

    /** Events for the screen, sent from the click and result handlers. */
    class Events {
        val stream: PublishSubject<ChangeTargetEvent> = PublishSubject.create()

        fun send(event: ChangeTargetEvent) = stream.onNext(event)
    }

    @JvmField val disposables = CompositeDisposable()

    @JvmField val events = Events()

    override fun onCleared() {
        disposables.clear()
    }
}
