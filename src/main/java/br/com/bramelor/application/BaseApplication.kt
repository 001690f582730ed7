package br.com.bramelor.application

import android.app.Application
import app.analytics.setup.AnalyticsInitializer
import app.analytics.setup.UserSessionManager
import app.base.BramelorApiHolder
import app.bluetooth.range.RangeScanner
import app.deeplink.URLRouter
import app.di.AppComponent
import app.di.AppComponentImpl
import app.di.context.LocationController
import app.di.module.AppModule
import app.di2.AndroidModule
import app.feature.remoteconfig.RemoteConfigManager
import app.home.injector.AccountPresenter
import app.injection.core.AnalyticsTracker
import app.injection.data.DeviceTokenPresenter
import app.log.AppLog
import app.notification.factory.NotificationBroadcastController
import app.usage.UsageRepository
import app.work.PendingReportScheduler
import br.com.bramelor.data.ApiErrorResponse
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Builds the application graph and holds the objects that live as long as the process. The fields
 * are filled by AppComponentImpl through BaseApplicationMembersInjector in onCreate, so none of them
 * may be read before that.
 */
open class BaseApplication : Application(), HasAndroidInjector {

    companion object {
        /**
         * Set at the start of onCreate; nothing may read it before the application is created.
         */
        lateinit var instance: BaseApplication

        /**
         * This lets code without an application reference reach the graph. It throws until
         * onCreate has set instance.
         */
        val appComponent: AppComponent
            get() = instance.appComponent
    }

    lateinit var appComponent: AppComponent

    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var locationController: LocationController

    lateinit var userSessionManager: UserSessionManager

    lateinit var usageRepository: UsageRepository

    lateinit var apiHolder: BramelorApiHolder

    /**
     * Dispatches AndroidInjection.inject for the activities, services and fragments the graph
     * registers; any other class makes it throw.
     */
    lateinit var activityInjector: DispatchingAndroidInjector<Any>

    /**
     * Building it starts the analytics client, so injecting the application is what starts
     * analytics.
     */
    lateinit var analyticsInitializer: AnalyticsInitializer

    lateinit var remoteConfigManager: RemoteConfigManager

    lateinit var errorConverter: Converter<ResponseBody, ApiErrorResponse>

    lateinit var urlRouter: URLRouter

    lateinit var notificationBroadcastController: NotificationBroadcastController

    lateinit var deviceRepository: RangeScanner

    lateinit var deviceTokenPresenter: DeviceTokenPresenter

    lateinit var accountPresenter: AccountPresenter

    override fun onCreate() {
        super.onCreate()
        // This is set before the graph is built, so code that runs while the graph is built can
        // already read instance.
        instance = this
        // The graph is built once per process, and every lateinit field below is filled from it.
        appComponent = AppComponentImpl.builder()
            .application(this)
            .androidModule(AndroidModule(this))
            .appModule(AppModule(this))
            .build()
        // Also builds the analytics initializer, which starts the analytics client; starting it a
        // second time would fail.
        appComponent.inject(this)
        AppLog.plant(this)
        // This and the later steps read fields that inject set just above. Reading them earlier
        // throws UninitializedPropertyAccessException.
        remoteConfigManager.startup()
        // This is registered in Application.onCreate, before any activity starts, so the location
        // controller sees every activity.
        registerActivityLifecycleCallbacks(locationController)
        userSessionManager.bind()
        // A push token that the service replaced is registered again.
        notificationBroadcastController.newTokenEvents()
            .flatMapCompletable { deviceTokenPresenter.registerPushToken().onErrorComplete() }
            .subscribe()
        // Trip reports that could not be sent before are retried once the network is available.
        PendingReportScheduler.enqueuePendingReports()
    }

    /**
     * Dagger asks this for every injection, and it can only answer after onCreate has run inject.
     */
    override fun androidInjector(): AndroidInjector<Any> = activityInjector
}
