package settings

import app.tracker.AppSettings
import evravia.JourneyPlanRepository
import io.reactivex.Scheduler
import login2.LocalDataStore

/** What the object graph hands to the settings screens; they are built with these inputs. */
class SettingsInteractor(
    val appSettings: AppSettings,
    val localDataStore: LocalDataStore,
    val journeyPlanRepository: JourneyPlanRepository,
    val uiScheduler: Scheduler,
    val ioScheduler: Scheduler
)
