package com.lorriro

import android.app.Application
import android.content.Context
import app.config.ConfigManager
import app.di.NetworkModule
import app.inject.AppComponent
import app.inject.AppComponentImpl
import app.inject.AppStartSubscriber
import app.inject.ConfigObserver
import app.inject.ContextModule
import app.inject.ObserverModule
import app.inject.UiActionRunnable
import com.jakewharton.threetenabp.AndroidThreeTen
import com.urbanairship.UAirship
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import push.PushMessageListener

/** The Application: builds the object graph at start and hands it to the screens. */
class LorriroApp : Application() {

    lateinit var appComponent: AppComponent

    /** The same graph under the name Java callers read as a field; onCreate sets both. */
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        instance = this
        AndroidThreeTen.init(this)
        appComponent = AppComponentImpl(ContextModule(this), NetworkModule(this), ObserverModule())
        component = appComponent
        UAirship.takeOff(this)
        UAirship.shared().pushManager.addPushListener(PushMessageListener(this))
        // The config is built first (kind 0); AppsFlyer starts once it is there.
        Observable.create(AppStartSubscriber(this, 0))
            .subscribeOn(Schedulers.io())
            .doOnComplete(UiActionRunnable(this))
            .subscribe(ConfigObserver(this))
    }

    /** The OAuth client of this build, as the component's Configuration holds it. */
    fun clientId(): String = (appComponent as AppComponentImpl).sessionProvider.get().clientId()

    fun clientSecret(): String = (appComponent as AppComponentImpl).sessionProvider.get().clientSecret()

    companion object {
        @JvmStatic
        lateinit var instance: LorriroApp

        @JvmStatic
        lateinit var config: ConfigManager

        val appComponent: AppComponent
            get() = instance.appComponent

        /** The store page of this app. */
        @JvmStatic
        fun storeUrl(context: Context): String =
            "https://play.google.com/store/apps/details?id=" + context.packageName

        /** The backend address the app is set to (stored region, else the chosen endpoint), without a trailing slash. */
        @JvmStatic
        fun getServerUrl(): String =
            (instance.appComponent as AppComponentImpl).tokenProvider.get().getBaseUrl().trimEnd('/')
    }
}
