/*
 * Groups the main service client, memory cache, remote config and two schedulers into one value
 * passed around together.
 */
package app.tracker

import app.config.RemoteConfigReader
import app.di.LorriroService as MainService
import io.reactivex.Scheduler

class CoreDependencies(
        val restClientLorriro: MainService,
        val memoryCache: MemoryCache,
        val remoteConfig: RemoteConfigReader,
        val ioScheduler: Scheduler,
        val uiScheduler: Scheduler
)
