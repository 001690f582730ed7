/*
 * Uploads a signature image. sendImageByteArray fetches upload URLs for the "signature" kind,
 * takes the first item, pairs it with the bytes and sends them through ImageUploader under a
 * timeout. Nothing runs until the caller subscribes to the returned Completable. Loading state is
 * not set by the upload chain; callers push it through setLoading.
 */
package app.injection.ui

import android.content.Context
import app.extensions.mapOrHandleError
import app.log.AppLog
import br.com.bramelor.data.ImageUploadItem
import br.com.bramelor.data.ImageUploadUrls
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.common.image.ImageUploader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

class SignaturePresenter(
    context: Context,
    val api: BramelorService
) {

    /**
     * PublishProcessor keeps no last value, so subscribers only see loading changes emitted after
     * they subscribe.
     */
    private val _loading = PublishProcessor.create<Boolean>()
    val loading: Observable<Boolean> get() = _loading.toObservable()

    data class SignatureData(val imageUploadItem: ImageUploadItem, val imageByteArray: ByteArray)

    fun getSignatureUploadUrl(): Single<ImageUploadUrls> =
        api.getUploadUrls("signature").mapOrHandleError()

    fun setLoading(loading: Boolean) {
        _loading.onNext(loading)
    }

    /**
     * Throws ApiResponseParseError when the response lists no items, which turns the chain into an
     * error; when there are several items, all after the first are ignored.
     */
    object FirstUploadItemSelector : Function<ImageUploadUrls, ImageUploadItem> {
        override fun apply(it: ImageUploadUrls): ImageUploadItem {
            if (it.items.isEmpty()) {
                throw br.com.bramelor.data.Error.ApiResponseParseError()
            }
            return it.items[0]
        }
    }

    object SignatureUrlErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLog.logInfoWithStack(null, e, "[Upload] Erro ao obter urls para assinatura")
        }
    }

    class ItemBytesPairer(private val imageByteArray: ByteArray) : Function<ImageUploadItem, SignatureData> {
        override fun apply(it: ImageUploadItem) = SignatureData(it, imageByteArray)
    }

    /**
     * Sits at the end of the chain, so it also receives errors from the URL step that
     * SignatureUrlErrorHandler already logged.
     */
    object SignatureUploadErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLog.logInfoWithStack(null, e, "[Upload] Erro no upload da assinatura")
        }
    }

    fun sendImageToS3(signatureData: SignatureData): Completable {
        return ImageUploader(
            signatureData.imageByteArray,
            signatureData.imageUploadItem
        ).sendImage()
    }

    fun sendImageByteArray(imageByteArray: ByteArray?): Completable {
        // A null array fails at once without calling the API.
        return if (imageByteArray == null) {
            Completable.error(Error("null imageByteArray"))
        } else {
            // The timeout wraps only the upload to storage, not the URL request.
            getSignatureUploadUrl()
                .map(FirstUploadItemSelector)
                .doOnError(SignatureUrlErrorHandler)
                .map(ItemBytesPairer(imageByteArray))
                .flatMapCompletable { sendImageToS3(it).timeout(ImageUploader.timeoutSeconds, TimeUnit.SECONDS) }
                .doOnError(SignatureUploadErrorHandler)
        }
    }

}
