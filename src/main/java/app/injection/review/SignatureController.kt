/*
 * Shows a signature pad as one registration step, keeps the confirm button enabled only while
 * something is drawn, and uploads the drawing as a PNG. onCreateView injects dependencies and
 * wires the pad listener and the redo button. onAttach switches to landscape, tracks the screen
 * and binds the streams. Pad callbacks push into drawingPublisher, which drives the button's
 * enabled state. The presenter's loading stream drives the button spinner and the loading overlay.
 * Every subscription, uploads included, goes into one CompositeDisposable that onDetach clears.
 */
package app.injection.review

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.extensions.addToDisposable
import app.extensions.gone
import app.extensions.runOnMain
import app.extensions.orientationLandscape
import app.extensions.showAlertMessage
import app.extensions.visible
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker.ScreenName
import br.com.bramelor.feature.common.image.ImageUploader
import app.log.AppLog
import app.injection.ui.RegistrationStepController
import app.injection.ui.SignaturePresenter
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.SimpleDrawingView
import br.com.bramelor.feature.registration.RegistrationActivity
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_signature.view.*

class SignatureController : RegistrationStepController(), SimpleDrawingView.DrawingListener {

    @Inject lateinit var signaturePresenter: SignaturePresenter
    @Inject lateinit var analytics: AnalyticsTracker

    // Holds every subscription made while the view is attached. Leaving the screen therefore also
    // cancels an upload that is still running.
    private val disposable: CompositeDisposable = CompositeDisposable()
    // Emits true on each stroke and false on clear. It replays nothing, so bindObservables seeds
    // it with the pad's current state.
    private val drawingPublisher: PublishProcessor<Boolean> = PublishProcessor.create()

    override val layoutResId = R.layout.fragment_signature
    override val titleResId = R.string.item_signature_title

    override fun onAttach(view: View) {
        super.onAttach(view)
        showToolbar()
        registrationActivity?.let { it.orientationLandscape() }
        analytics.trackScreen(ScreenName.CADASTRO_ASSINATURA, registrationActivity)
        bindObservables(view)
    }

    override fun onDetach(view: View) {
        // clear rather than dispose keeps the container usable, so the next onAttach can add fresh
        // bindings to the same instance.
        disposable.clear()
        super.onDetach(view)
    }

    private fun bindObservables(view: View) {
        // The confirm button starts enabled only if something is already drawn
        val buttonObservable = drawingPublisher
                .startWith(!view.drawingView.isEmpty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(RxView.enabled(view.m_btn_ok))
        buttonObservable.addToDisposable(disposable)
        view.m_btn_ok.setOnClickListener { sendImage(view) }

        // Errors on the loading stream reach StackTraceConsumer, which only prints them. The
        // button and overlay keep their last state.
        val loadingObservable = signaturePresenter.loading.runOnMain()
                .subscribe(LoadingConsumer(view), StackTraceConsumer.instance)
        loadingObservable.addTo(disposable)
    }

    private fun sendImage(view: View) {
        // Loading is switched on before the bitmap is encoded, so the spinner already shows during
        // compression.
        signaturePresenter.setLoading(true)
        val byteArray = signatureByteArray(view)
        val disposable = signaturePresenter.sendImageByteArray(byteArray)
                .timeout(ImageUploader.timeoutSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally {
                    // doFinally runs after success, error, timeout or disposal, so the spinner
                    // always stops and the button is re-enabled, and a failed upload can be
                    // retried.
                    signaturePresenter.setLoading(false)
                    view.m_btn_ok.isEnabled = true
                }
                .subscribe({
                    (registrationActivity as RegistrationActivity).goToNextStep(currentStep)
                }, {
                    // On failure the user stays on this step and sees an alert; only success
                    // advances to the next step.
                    AppLog.logInfoWithStack(throwable = it, message = "[Upload] Erro ao enviar assinatura & finalização do cadastro")
                    activity?.showAlertMessage(R.string.error_upload_signature)
                })
        // The local name shadows the field, so this.disposable is needed to reach the shared
        // container.
        disposable.addToDisposable(this.disposable)
    }

    private class LoadingConsumer(private val view: View) : Consumer<Boolean> {

        override fun accept(loading: Boolean) {
            view.m_btn_ok.setLoading(loading)
            view.loadingState?.isVisible = loading
        }
    }

    // Returns null when the pad is missing or empty. Otherwise it renders the signature at 500 by
    // 500 and encodes it as PNG, which is lossless, so the quality value of 100 has no effect.
    private fun signatureByteArray(view: View): ByteArray? {
        val drawingView = view.drawingView
        var byteArray: ByteArray? = null
        if (drawingView != null && !drawingView.isEmpty) {
            val bitmap = drawingView.getTransparentSignatureBitmap(500, 500)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            byteArray = stream.toByteArray()
        }
        return byteArray
    }

    private class StackTraceConsumer : Consumer<Throwable> {

        companion object {

            val instance = StackTraceConsumer()
        }

        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    //<editor-fold desc="## DrawListener">

    override fun notifyClear() {
        // view is null while detached. The publisher is still updated, but it has no subscriber
        // then.
        view?.run {
            hereSignature?.visible()
        }
        // false reaches RxView.enabled through the binding, which disables the confirm button.
        drawingPublisher.onNext(false)
    }

    override fun notifyWrite() {
        view?.run {
            hereSignature?.gone()
        }
        // true enables the confirm button and hides the signature hint.
        drawingPublisher.onNext(true)
    }

    //</editor-fold>

    class RedoClickListener(private val view: View) : View.OnClickListener {

        override fun onClick(v: View?) {
            view.drawingView.clear()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // Injection runs before the layout is inflated, so the presenter and tracker are set by
        // the time onAttach uses them.
        createPresenter().visit(this)
        return super.onCreateView(inflater, container).apply {
            // The listener and the redo handler are attached to each newly inflated view, because
            // the synthetic accessors resolve inside this apply block.
            drawingView.setListener(this@SignatureController)
            m_btn_redo.setOnClickListener(RedoClickListener(this))
        }
    }
}
