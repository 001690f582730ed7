package app.liveness

import android.content.Context
import android.graphics.Bitmap
import app.extensions.mapOrHandleError
import app.log.AppLog
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.ImageUploadItem
import br.com.bramelor.data.LivenessResultData
import br.com.bramelor.feature.common.image.ImageUploader
import io.reactivex.Completable
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Sends the outcome of a face check: the result goes to the server, which answers where the
 * selfie goes; the selfie (the first frame of the check) is kept in the app's files until it has
 * been uploaded there.
 */
class LivenessContext(context: Context) {

    /**
     * applicationContext can be null for a context not yet attached; then the given context's own
     * files directory is used.
     */
    private val directory = File(context.applicationContext?.filesDir ?: context.filesDir, DIRECTORY)

    /** What is left to send after the result has been accepted: the selfie and its address. */
    data class PendingSelfie(val uploadItem: ImageUploadItem, val imageFile: File?)

    /**
     * Keeps the selfie, then posts the result. Emits where the selfie goes; a check without frames
     * (e.g. a card holder's) has no file to send.
     */
    fun upload(result: LivenessResultData, api: BramelorService): Single<PendingSelfie> =
        Single.fromCallable { listOfNotNull(storeSelfie(result.images.firstOrNull())) }
            .flatMap { files ->
                api.zoomVerification(result.liveness)
                    .mapOrHandleError()
                    .map { PendingSelfie(it, files.firstOrNull()) }
            }

    /** Uploads the kept selfie; the file is deleted once it is sent. */
    fun uploadImages(pending: PendingSelfie): Completable {
        // No kept selfie: nothing to upload, completes at once.
        val file = pending.imageFile ?: return Completable.complete()
        // Deferred so the file is checked and read on subscription; a resubscription reads it
        // again.
        return Completable.defer {
            // Already sent and deleted: nothing left to do.
            if (!file.exists()) {
                Completable.complete()
            } else {
                // The file is deleted only after a completed upload; on error it stays for a later
                // try.
                ImageUploader(file.readBytes(), pending.uploadItem).sendImage()
                    .doOnComplete { file.delete() }
            }
        }.doOnError { AppLog.logWarningWithStack("Liveness", it, "selfie upload") }
    }

    private fun storeSelfie(bitmap: Bitmap?): File? {
        bitmap ?: return null
        // Without a directory no file is kept, and the result is still posted.
        if (!directory.exists() && !directory.mkdirs()) return null
        val bytes = ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
            stream.toByteArray()
        }
        // Always the same name, so each check overwrites the previous selfie.
        return File(directory, SELFIE_FILE).apply { writeBytes(bytes) }
    }

    companion object {
        private const val DIRECTORY = "liveness"
        private const val SELFIE_FILE = "selfie.jpg"
        /**
         * JPEG quality on the 0–100 scale of Bitmap.compress.
         */
        private const val JPEG_QUALITY = 90
    }
}
