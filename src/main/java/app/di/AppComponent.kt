package app.di

import app.di.module.AppModule
import app.di2.AndroidModule
import app.di2.ModuleMarker
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.ApiErrorResponse
import br.com.bramelor.feature.liveness.LivenessUploaderService
import br.com.bramelor.feature.usage.finish.FinishTripJobService
import br.com.bramelor.feature.usage.pendingReportTrip.PendingReportTripWorker
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * The application-wide object graph. AppComponentImpl is its only implementation and is built once,
 * in BaseApplication.onCreate, through [Builder].
 */
interface AppComponent {

    /**
     * Parses API error bodies with the same Gson setup as the service; one shared instance.
     */
    val converter: Converter<ResponseBody, ApiErrorResponse>

    /**
     * Fields of the application marked for injection are filled by this call, activity injector
     * included.
     */
    fun inject(application: BaseApplication)

    /**
     * The system creates services and workers, not the graph, so their fields are filled by these
     * calls after creation.
     */
    fun inject(service: LivenessUploaderService)

    fun inject(service: FinishTripJobService)

    fun inject(worker: PendingReportTripWorker)

    /**
     * Each call returns a new controller component; controllers that must share sign-up state have
     * to be injected by the same one.
     */
    fun plus(module: ModuleMarker): ResourceVisitor

    /**
     * Each build makes a new graph with its own shared instances.
     */
    interface Builder {

        fun application(application: BaseApplication): Builder

        fun androidModule(androidModule: AndroidModule): Builder

        fun appModule(appModule: AppModule): Builder

        fun build(): AppComponent
    }
}
