/*
 * Runs a face liveness check. setup initializes the ZoomSDK, startActivity applies branding and
 * opens the verification screen, and the host activity forwards its onActivityResult to
 * handleResults. handleResults either sends the facemap to the server through LivenessRestClient
 * and emits a FULL Result, or falls back to the device's partial score and emits a PARTIAL Result.
 * Every outcome goes through one PublishProcessor, so callers must subscribe to the returned
 * Flowable before the screen closes, because nothing emitted earlier is replayed.
 */
package app.liveness2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import br.com.bramelor.liveness.data.LivenessParams
import br.com.bramelor.liveness.data.LivenessResult
import br.com.bramelor.liveness.data.LivenessResultType
import br.com.bramelor.liveness.data.LivenessResults
import com.jalvolia.zoom.sdk.ZoomAuditTrailType
import com.jalvolia.zoom.sdk.ZoomCustomization
import com.jalvolia.zoom.sdk.ZoomDevicePartialLivenessResult
import com.jalvolia.zoom.sdk.ZoomFaceBiometricMetrics
import com.jalvolia.zoom.sdk.ZoomFrameCustomization
import com.jalvolia.zoom.sdk.ZoomSDK
import com.jalvolia.zoom.sdk.ZoomSDKStatus
import com.jalvolia.zoom.sdk.ZoomVerificationActivity
import com.jalvolia.zoom.sdk.ZoomVerificationResult
import com.jalvolia.zoom.sdk.ZoomVerificationStatus
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import timber.log.Timber

class LivenessManager(val context: Context) {

    val tree: Timber.Tree = Timber.tag("Liveness")

    private val licenseKey = "YOUR_ZOOM_LICENSE_KEY"
    private val publicKeyFile = "ZoomHybrid.pub"

    /**
     * Written to by handleResults and handleError and exposed through resultFlowable; it reaches
     * only subscribers present at the moment of emission.
     */
    private val resultProcessor = PublishProcessor.create<Result>()

    private val client = LivenessRestClient(context, licenseKey)

    fun isNotInitialized(activity: Activity): Boolean {
        return ZoomSDK.getStatus(activity) != ZoomSDKStatus.INITIALIZED
    }

    /**
     * Nothing runs until the Completable is subscribed. When the SDK already reports INITIALIZED,
     * the key loading and initialize call are skipped. The initialize callback completes the same
     * way whether its success flag is true or false.
     */
    fun setup(activity: Activity): Completable {
        return Completable.create { emitter ->
            if (isNotInitialized(activity)) {
                // The key is read from assets as UTF-8 text and handed to the SDK before
                // initialize is called.
                val pub = activity.resources.assets.open(publicKeyFile).readBytes().toString(Charsets.UTF_8)
                ZoomSDK.preload(activity)
                ZoomSDK.setFacemapEncryptionKey(pub)
                ZoomSDK.setAuditTrailType(ZoomAuditTrailType.HEIGHT_640)
                ZoomSDK.initialize(
                    activity,
                    licenseKey,
                    object : ZoomSDK.InitializeCallback() {
                        override fun onCompletion(success: Boolean) {
                            if (!emitter.isDisposed) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(Error.NotInitialized())
                            }
                        }
                    }
                )
            } else {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                } else {
                    emitter.onError(Error.NotInitialized())
                }
            }
        }
    }

    /**
     * The customization is set globally on the SDK before the verification activity starts. The
     * returned Flowable carries nothing until handleResults runs for this request code.
     */
    fun startActivity(activity: Activity, customization: Customization): Flowable<Result> {
        val zoomCustomization = ZoomCustomization()
        zoomCustomization.brandingLogo = customization.brandingLogoId
        zoomCustomization.showPreEnrollmentScreen = customization.showInstructions
        zoomCustomization.mainBackgroundColor = customization.backgroundColorId

        val customFrame = ZoomFrameCustomization()
        customFrame.sizeRatio = 1.0f
        zoomCustomization.frameCustomization = customFrame

        ZoomSDK.setCustomization(zoomCustomization)

        val zoomIntent = Intent(activity, ZoomVerificationActivity::class.java)
        activity.startActivityForResult(zoomIntent, requestCode)

        return resultFlowable
    }

    companion object {
        /**
         * handleResults uses this to recognise the verification screen's result and ignores every
         * other request code.
         */
        val requestCode: Int
            get() = 1002
    }

    val resultFlowable: Flowable<Result>
        get() = resultProcessor

    /**
     * A successful result with data is checked further. A result with this request code but any
     * other outcome, such as a cancel or null data, emits a PARTIAL Result with score 0.0f,
     * LIVENESS_UNDETERMINED status and no images. Any other request code emits nothing.
     */
    fun handleResults(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == Companion.requestCode && data != null) {
            val zoomResult: ZoomVerificationResult = data.getParcelableExtra("zoomsdk.signup.verifyResult")
            if (zoomResult.faceMetrics == null) {
                handleError()
                return
            }

            // Either of these two statuses counts as a finished session.
            val jalvoLiaSessionWasFullyProcessed =
                zoomResult.status == ZoomVerificationStatus.USER_PROCESSED_SUCCESSFULLY || zoomResult.status == ZoomVerificationStatus.USER_NOT_PROCESSED

            // An empty facemap cannot be checked by the server, so only the on-device result is reported
            val zoomSessionWasSuccessful =
                zoomResult.faceMetrics != null && zoomResult.faceMetrics?.zoomFacemap?.isEmpty() != true && jalvoLiaSessionWasFullyProcessed

            // For example, USER_PROCESSED_SUCCESSFULLY with a non-empty facemap goes to the
            // server. The same status with an empty facemap goes to handleError and reports the
            // device's partial score.
            if (zoomSessionWasSuccessful) {
                tree.d("Zoom result: ${zoomResult.status.name}")
                val body = LivenessParams(
                    Base64.encodeToString(zoomResult.faceMetrics!!.zoomFacemap, Base64.NO_WRAP),
                    zoomResult.sessionId
                )

                // The safe call skips this step when the client has no session provider. The
                // request is still sent.
                client.sessionProvider?.setSessionId(zoomResult.sessionId)
                // Both the request and its callbacks run on the io scheduler, so resultProcessor
                // emits on a background thread. Subscribers that update views must switch threads
                // themselves.
                client
                    .service
                    .liveness(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        Consumer<Response<LivenessResults>> {
                            // An unsuccessful response, an empty body and a thrown error all fall
                            // back to the device's partial result.
                            if (it.isSuccessful && it.body() != null) {
                                val json = it.body()!!
                                tree.d("Liveness result: ${json.data.livenessResult} ${json.data.livenessScore} glasses: ${json.data.glassesDecision} ${json.data.glassesScore} error ${json.data.errorFromZoomServer}")
                                val d = Result(
                                    livenessScore = json.data.livenessScore,
                                    livenessStatus = if (json.data.livenessResult == LivenessResult.PASSED.value) Status.ALIVE else Status.LIVENESS_UNDETERMINED,
                                    type = LivenessResultType.FULL,
                                    images = zoomResult.faceMetrics!!.auditTrail
                                )
                                resultProcessor.onNext(d)
                            } else {
                                handleError(zoomResult.faceMetrics)
                            }
                        },
                        Consumer<Throwable> {
                            handleError(zoomResult.faceMetrics)
                        }
                    ).apply {
                        // The subscription is kept in the shared CompositeDisposable.
                        disposable.add(this)
                    }
            } else {
                handleError(zoomResult.faceMetrics)
            }
        } else if (requestCode == Companion.requestCode) {
            handleError()
        }
    }

    /**
     * With no metrics, it emits a score of 0.0f, LIVENESS_UNDETERMINED status and an empty image
     * list. When metrics are given, it emits the device partial score, the mapped status and the
     * audit trail images. The error is logged only when one is passed.
     */
    private fun handleError(results: ZoomFaceBiometricMetrics? = null, error: Throwable? = null) {
        if (error != null) {
            tree.e(error, "Liveness error $results")
        }
        val livenessScore = results?.devicePartialLivenessScore ?: 0.0f
        val livenessResult = results?.devicePartialLiveness ?: ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED
        resultProcessor.onNext(
            Result(
                livenessScore = livenessScore,
                livenessStatus = Status.fromZoomResult(livenessResult),
                type = LivenessResultType.PARTIAL,
                images = results?.auditTrail ?: ArrayList()
            )
        )
    }

    /**
     * The two Int fields are passed unchanged to the SDK's brandingLogo and mainBackgroundColor.
     */
    data class Customization(
        val showInstructions: Boolean,
        val brandingLogoId: Int,
        val backgroundColorId: Int
    )

    /**
     * For FULL results the score comes from the server. For PARTIAL results it comes from the
     * device.
     */
    data class Result(
        val livenessScore: Float,
        val livenessStatus: Status,
        val type: LivenessResultType,
        val images: ArrayList<Bitmap>
    )

    enum class Status {
        ALIVE,
        LIVENESS_UNDETERMINED;

        companion object {
            /**
             * The when has no else branch, so both SDK values must be listed for the mapping to
             * compile.
             */
            fun fromZoomResult(result: ZoomDevicePartialLivenessResult): Status {
                return when (result) {
                    ZoomDevicePartialLivenessResult.PARTIAL_LIVENESS_SUCCESS -> ALIVE
                    ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED -> LIVENESS_UNDETERMINED
                }
            }
        }
    }

    /**
     * setup emits this through the Completable's onError.
     */
    sealed class Error : Throwable() {
        class NotInitialized : Error()
    }

    private val disposable = CompositeDisposable()
}
