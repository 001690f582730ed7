/*
 * Uploads images of a chosen kind. upload fetches URLs from the third-party or regular endpoint,
 * pairs each returned item with a file path, sends all files at once and reports the outcome to
 * the UploadFinished view. Loading is set true on start and false on either result. Subscriptions
 * collect in disposable.
 */
package app.injection.ui

import app.extensions.addToDisposable
import app.extensions.mapOrHandleError
import app.log.AppLog
import br.com.bramelor.data.ImageUploadUrls
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.common.image.ImageUploader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.concurrent.TimeUnit

class UploadImagesPresenter(
    val view: UploadFinished,
    val api: BramelorService,
    val isThirdParty: Boolean
) {

    enum class UploadImageType(val type: String) {
        CNH("cnh"),
        /**
         * Holds two kinds joined by a comma in one request string.
         */
        DOC("rg_front,rg_back"),
        PROOF_OF_RESIDENCE("proof_of_residence"),
        SELFIE("selfie")
    }

    private val _loading = PublishProcessor.create<Boolean>()
    val loading: Observable<Boolean> get() = _loading.toObservable()

    /**
     * isThirdParty, fixed at construction, picks which endpoint every request uses.
     */
    fun getUploadUrl(image: UploadImageType): Single<Response<ImageUploadUrls>> =
        if (isThirdParty) api.getThirdPartyUploadUrls(image.type)
        else api.getUploadUrls(image.type)

    class UploadUrlsToImages(
        private val paths: Array<String>
    ) : Function<ImageUploadUrls, List<ImageUploader>> {
        // Pairs by index, so item i uses paths[i]. A response with more items than paths throws
        // IndexOutOfBoundsException and the upload fails, while any extra paths are ignored.
        override fun apply(it: ImageUploadUrls) =
            it.items.mapIndexed { i, item -> ImageUploader(paths[i], item) }
    }

    object ImagesToUploadCompletable : Function<List<ImageUploader>, Completable> {
        override fun apply(images: List<ImageUploader>): Completable {
            // merge runs all uploads together and fails on the first error. The timeout scales
            // with the count, so three images get three times ImageUploader.timeoutSeconds.
            return Completable.merge(
                images.map { it.sendImage() }
            ).timeout(ImageUploader.timeoutSeconds * images.size, TimeUnit.SECONDS)
        }
    }

    /**
     * Holds every upload subscription; disposing it cancels uploads still running along with their
     * callbacks.
     */
    val disposable = CompositeDisposable()

    fun upload(image: UploadImageType, paths: Array<String>) {
        // Signals loading before the request; both callbacks below reset it.
        _loading.onNext(true)
        (
            getUploadUrl(image)
                .mapOrHandleError()
                .map(UploadUrlsToImages(paths))
                .flatMapCompletable(ImagesToUploadCompletable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        _loading.onNext(false)
                        view.onUploadSucceeded()
                    },
                    {
                        _loading.onNext(false)
                        view.onUploadFailed()

                        AppLog.logInfoWithStack(
                            null,
                            it,
                            "[Upload] Erro ao enviar imagem para ${image.type}"
                        )
                    }
                )
        ).addToDisposable(disposable)
    }
}
