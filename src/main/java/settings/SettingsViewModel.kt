package settings

import app.tracker.AppSettings
import evravia.JourneyPlanRepository
import io.reactivex.Scheduler
import login2.LocalDataStore
import login2.UserSessionManager

/** What the object graph hands to the settings screens; they are built with these inputs. */
class SettingsViewModel(
    val appSettings: AppSettings,
    val localDataStore: LocalDataStore,
    val journeyPlanRepository: JourneyPlanRepository,
    val uiScheduler: Scheduler,
    val ioScheduler: Scheduler,
    val userSessionManager: UserSessionManager
)
