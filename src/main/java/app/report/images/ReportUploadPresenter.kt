/*
 * Drives the report-upload screen through three states. It posts the stored issue to the service,
 * uploads each attached image in turn, and pushes UPLOADING, SUCCESS or ERROR into a processor
 * whose values are bound to the view on the main thread. bindObservables must subscribe before the
 * first upload emits, because the processor does not replay. currentState and uploadStarted let a
 * re-created view resume without uploading again.
 */
package app.report.images

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import br.com.bramelor.feature.common.image.ImageUploader
import app.extensions.backgroundThenMain
import app.extensions.mapOrHandleError
import app.extensions.runOnBackground
import app.ids.ViewIds
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.data.ImageUploadItem
import br.com.bramelor.data.ReportIssue
import br.com.bramelor.data.BramelorService
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo

class ReportUploadPresenter(
    val context: Context,
    val api: BramelorService,
    val repository: ReportIssueRepository
) {

    private val stateProcessor = PublishProcessor.create<State>()
    /**
     * Only bind updates this, so it holds the last state actually drawn; the button listener and
     * isStateError read it.
     */
    private var currentState: State = State.UPLOADING

    private val disposable = CompositeDisposable()

    private var uploadStarted = false

    val isStateError
        get() = currentState == State.ERROR

    enum class State {
        UPLOADING,
        ERROR,
        SUCCESS;

        @StringRes
        fun getButtonTextRes() =
                when (this) {
                    UPLOADING -> R.string.report_upload_button
                    ERROR -> R.string.report_error_button
                    SUCCESS -> R.string.report_success_button
                }

        @StringRes
        fun getDescriptionRes() =
                when (this) {
                    UPLOADING -> R.string.report_upload_description
                    ERROR -> R.string.report_error_description
                    SUCCESS -> R.string.report_success_description
                }

        @StringRes
        fun getTitleRes() =
                when (this) {
                    UPLOADING -> R.string.report_upload_title
                    ERROR -> R.string.report_error_title
                    SUCCESS -> R.string.report_success_title
                }

        /**
         * The button is disabled while uploading, so its listener only acts in ERROR (retry) or
         * SUCCESS (close).
         */
        val isButtonEnabled: Boolean
            get() = this != UPLOADING

        val isProgressVisible: Boolean
            get() = this == UPLOADING
    }

    internal object StateErrorLogger: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppLog.logWarningWithStack("ReportUpload", t, "state error")
        }
    }

    fun bindObservables(view: View, contract: ReportConfirmDialog) {
        // The listener retries with this snapshot. When it is null and no upload has started, no
        // state is bound and the layout keeps its defaults.
        val model = repository.currentIssue()
        stateProcessor
                .backgroundThenMain()
                .subscribe(
                        { bind(view, it, contract) },
                        StateErrorLogger)
                .addTo(disposable)

        view.findViewById<AppCompatButton>(ViewIds.next).setOnClickListener {
            if (currentState == State.ERROR) {
                if (model != null) uploadData(model)
            } else {
                contract.close()
            }
        }

        // A PublishProcessor gives new subscribers no earlier values, so a re-created view is
        // drawn directly from the last state.
        if (uploadStarted) {
            bind(view, currentState, contract)
        } else if (model != null) {
            uploadStarted = true
            uploadData(model)
        }
    }

    fun bind(view: View, state: State, contract: ReportConfirmDialog) {
        currentState = state
        view.findViewById<AppCompatButton>(ViewIds.next).setText(state.getButtonTextRes())
        view.findViewById<AppCompatButton>(ViewIds.next).isEnabled = state.isButtonEnabled
        view.findViewById<TextView>(ViewIds.title).setText(state.getTitleRes())
        view.findViewById<TextView>(ViewIds.description).setText(state.getDescriptionRes())
        view.findViewById<ProgressBar>(ViewIds.progress).visibility =
                if (state.isProgressVisible) View.VISIBLE else View.GONE
        // This runs for every bound state and makes the fragment invalidate its menu, so the close
        // item tracks isStateError.
        contract.showSuccess()
    }

    private fun uploadData(data: ReportIssue) {
        // This is emitted first so that a retry from ERROR returns the screen to its progress
        // state before the request starts.
        stateProcessor.onNext(State.UPLOADING)

        // The URL list is paired with the local images and then uploaded. Success clears the
        // stored issue. A failure in the request, the pairing or any upload ends in ERROR, which
        // re-enables the button as a retry.
        api.reportIssue(data)
                .mapOrHandleError()
                .runOnBackground()
                .map { associateImages(data.images, it) }
                .flatMapCompletable { uploadImages(it) }
                .backgroundThenMain()
                .subscribe(
                { repository.clear(); stateProcessor.onNext(State.SUCCESS) },
                { stateProcessor.onNext(State.ERROR); AppLog.logWarningWithStack("ReportIssue", it, "upload data") })
                .addTo(disposable)
    }

    private fun convertUrl(url: String): ImageUploadItem {
        return ImageUploadItem(url, "image/jpg", "")
    }

    // Pairs each image with the URL at the same position
    private fun associateImages(
            images: List<String>,
            urls: List<String>): Map<String, ImageUploadItem> {
        // For images [a, b] and URLs [u1, u2], this yields {a→item(u1), b→item(u2)}. urls needs at
        // least as many entries as images, and a repeated image keeps only its last pairing.
        return mapOf(*images.mapIndexed { i, it ->
            it to convertUrl(urls[i])
        }.toTypedArray())
    }

    /**
     * concat subscribes to each upload only after the previous one completes, so images go one at
     * a time and the first error stops the rest.
     */
    private fun uploadImages(map: Map<String, ImageUploadItem>): Completable =
            Completable.concat(
                    map.map { ImageUploader(it.key, it.value, context = context).sendImage() })
}
