package app.base

import android.view.View
import app.inject.AppComponent
import com.lorriro.LorriroApp
import com.lorriro.analytics.ManagerAnalytics
import login2.LocalDataStore

/**
 * A row holder that takes what it needs from the app component when it is created, and binds one
 * item of type [T].
 */
abstract class BaseViewHolder<T>(view: View) : app.recycler.BaseViewHolder(view) {

    lateinit var modelManager: LocalDataStore
    lateinit var analytics: ManagerAnalytics

    init {
        @Suppress("LeakingThis")
        inject(LorriroApp.instance.component)
    }

    abstract fun inject(component: AppComponent)

    abstract fun bind(dataPoint: T)
}
