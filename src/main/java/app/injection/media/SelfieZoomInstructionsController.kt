/*
 * Shows the selfie instructions step of a registration flow and starts a liveness check when the
 * next button is clicked. On attach it records a screen view and fills the header and description
 * for either the third-party-card variant or the regular one. It also subscribes to the
 * presenter's loading stream to drive the button and loading view. A click asks the presenter to
 * verify liveness with this controller as the intent starter, and the activity result is forwarded
 * to the presenter's liveness controller. The outcome reaches selfieResult, which uploads images
 * only for an ALIVE result and then advances to the next registration step.
 */
package app.injection.media

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import br.com.bramelor.R
import br.com.bramelor.data.LivenessResult
import br.com.bramelor.data.LivenessResultData
import br.com.bramelor.feature.common.ui.ChecklistItemView
import br.com.bramelor.feature.common.ui.ProgressButton
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import app.ids.ViewIds
import app.extensions.backgroundThenMain
import app.extensions.addToDisposable
import app.extensions.htmlStringToSpanned
import app.extensions.runOnMain
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.injection.core.SegmentAnalytics
import app.liveness.LivenessVerificationController
import app.log.AppLog
import app.injection.ui.CoordinatorProvider
import app.injection.ui.RegistrationStepController
import app.injection.ui.showSnackbar
import app.liveness2.LivenessManager

class SelfieZoomInstructionsController : RegistrationStepController(),
    LivenessVerificationController.IntentStarter {

    /**
     * Holds the verify and upload subscriptions; cleared in onDestroyView, so a result that
     * arrives after the view is gone is dropped.
     */
    val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Kept apart from disposable so each attach can replace it and each detach can dispose it,
     * leaving at most one observer on the loading stream.
     */
    private var loadingDisposable: Disposable? = null
    /**
     * Selects the third-party-card title, texts, screen names and liveness flag; saved and
     * restored under the "isThirdParty" bundle key.
     */
    var thirdParty = false
    @Inject
    lateinit var presenter: SelfieInstructionsPresenter
    @Inject
    lateinit var analytics: AnalyticsTracker

    override val layoutResId: Int = R.layout.view_selfie_zoom_instructions

    /**
     * A getter rather than a stored value, so the title follows thirdParty after
     * onRestoreInstanceState changes it.
     */
    override val titleResId: Int get() {
        return if (thirdParty)
            R.string.selfie_instructions_toolbar_title_third_party_card
        else
            R.string.selfie_instructions_toolbar_title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // Runs before super.onCreateView, so whatever visit sets on this controller is in place
        // while the view is built.
        createPresenter().visit(this)
        val view = super.onCreateView(inflater, container)

        val button = view.findViewById<ProgressButton>(ViewIds.next)
        button.isEnabled = true
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onRestoreInstanceState.
        outState.putBoolean("isThirdParty", thirdParty)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // Registers LivenessManager.requestCode so the camera activity's result comes back through
        // onActivityResult below.
        registerForActivityResult(LivenessManager.requestCode)

        // Branch order matters: the registered-user check must come before the plain thirdParty
        // case, which would otherwise catch it; only that first branch passes activity instead of
        // registrationActivity.
        when {
            thirdParty && registrationActivity?.isUserRegistered() == true -> {
                analytics.trackScreen(
                    ScreenTracker.ScreenName.THIRD_PARTY_CARD_SELFIE,
                    activity
                )
            }
            thirdParty -> {
                analytics.trackScreen(
                    ScreenTracker.ScreenName.REGISTER_THIRD_PARTY_CARD_SELFIE,
                    registrationActivity
                )
            }
            else -> {
                analytics.trackScreen(
                    ScreenTracker.ScreenName.CADASTRO_ORIENTACOES_SELFIE_ZOOM,
                    registrationActivity
                )
            }
        }

        formatText(view)
        view.findViewById<TextView>(ViewIds.header).setText(
            if (thirdParty)
                R.string.selfie_zoom_instructions_title_third_party_card
            else
                R.string.selfie_zoom_instructions_title
        )

        view.findViewById<TextView>(ViewIds.description).setText(
            if (thirdParty)
                R.string.selfie_zoom_instructions_description_third_party_card
            else
                R.string.selfie_zoom_instructions_description
        )

        view.findViewById<ProgressButton>(ViewIds.next).setOnClickListener {
            // Loading is switched on and the flag handed to the liveness controller before
            // verifyLiveness, so the flow started by the call sees the current variant.
            presenter.setLoading(true)
            presenter.livenessVerificationController.setThirdParty(thirdParty)
            analytics.trackEvent(SegmentAnalytics.LocationEvent.EventName.VERIFY_SELFIE_WITH_ZOOM)

            // Verification runs in the background and its result is delivered on the main thread;
            // success goes to selfieResult with the next button's inner view, failure to
            // selfieError.
            val d = presenter.verifyLiveness(this)
                .backgroundThenMain()
                .subscribe(
                    { res ->
                        selfieResult(
                            res,
                            view.findViewById<ProgressButton>(ViewIds.next).findViewById<View>(R.id.next)
                        )
                    },
                    { selfieError(it) }
                )
            d.addToDisposable(disposable)
        }

        // Drops the subscription from a previous attach before subscribing again.
        loadingDisposable?.dispose()
        loadingDisposable = presenter.getLoading()
            .runOnMain()
            .subscribe(
                ProgressLoadingObserver(view),
                StackTraceLogger.instance
            )
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // Loading updates stop while detached; onAttach subscribes anew.
        loadingDisposable?.dispose()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // clear rather than dispose keeps the container usable, so a view created later can still
        // add subscriptions to it.
        disposable.clear()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        // Repeats visit whenever the hosting activity starts.
        createPresenter().visit(this)
    }

    /**
     * Throws if the controller has no activity when a liveness intent is started.
     */
    override val startingActivity: Activity
        get() = activity!!

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to the regular variant when the key is absent.
        thirdParty = savedInstanceState.getBoolean("isThirdParty", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLog.logInfo(message = "[Selfie] code $requestCode result $resultCode data $data")

        // Every request code is forwarded unfiltered; the liveness controller decides whether it
        // belongs to it.
        presenter.livenessVerificationController.verifyLivenessVerificationResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * Only LivenessResult.ALIVE leads to an upload; any other value records the undetermined event
     * and shows the upload error message.
     */
    fun selfieResult(result: LivenessResultData, view: View?) {
        presenter.setLoading(true)
        if (result.liveness.livenessResult == LivenessResult.ALIVE) {
            // The flag is written into the result before upload, so the uploaded data carries the
            // variant.
            result.liveness.isThirdParty = thirdParty
            analytics.trackEvent(SegmentAnalytics.LocationEvent.EventName.SELFIE_WITH_ZOOM_ALIVE)
            val d = presenter.uploadImages(result)
                .backgroundThenMain()
                .subscribe({
                    presenter.setLoading(false)

                    // The registration advances only after the upload succeeds.
                    registrationActivity?.goToNextStep(currentStep)
                    AppLog.logDebug(message = "[Register] Selfie enviado com liveness")
                }, { e ->
                    presenter.setLoading(false)
                    val registration = registrationActivity!!
                    // The snackbar is anchored to the registration activity's coordinatorLayout
                    // view, cast to CoordinatorLayout.
                    val coordinatorLayout = registration
                        .findViewById<View>(ViewIds.coordinatorLayout)
                        .let {
                            it as CoordinatorLayout
                        }
                    val errorMsg = registration.getString(R.string.selfie_upload_error)
                    val msgSnackBar = Snackbar.make(coordinatorLayout, errorMsg,
                        Snackbar.LENGTH_SHORT)
                    msgSnackBar.show()
                    msgSnackBar.show()

                    AppLog.logException(throwable = e, message = "[Register] Erro ao enviar liveness e fotos")
                })

            d.addToDisposable(disposable)
        } else {
            analytics.trackEvent(SegmentAnalytics.LocationEvent.EventName.SELFIE_WITH_ZOOM_UNDETERMINED)
            // The null-safe cast shows nothing when the controller has no activity.
            presenter.setLoading(false)
            (activity as CoordinatorProvider?)?.showSnackbar(
                R.string.selfie_upload_error)
        }
    }

    /**
     * A failed verification turns loading off and shows the same message as a failed upload.
     */
    fun selfieError(throwable: Throwable) {
        presenter.setLoading(false)
        (activity as CoordinatorProvider?)?.showSnackbar(
            R.string.selfie_upload_error)
    }

    /**
     * Takes each of the four checklist items' text as a plain string and sets it again as parsed
     * HTML, so markup in those strings is rendered.
     */
    fun formatText(view: View) {
        val items: List<ChecklistItemView> = listOf(
            view.findViewById(ViewIds.selfieInstructionsGoodLightning),
            view.findViewById(ViewIds.selfieInstructionsCameraPermission),
            view.findViewById(ViewIds.selfieInstructionsFitFaceCircle),
            view.findViewById(ViewIds.selfieInstructionsFaceCloseUp)
        )
        items.forEach { item ->

            val text = item
                .findViewById<TextView>(ViewIds.checkText)
                .text
                .toString()
            item
                .findViewById<TextView>(ViewIds.checkText)
                .text = text.htmlStringToSpanned()
        }
    }

    companion object {
        /**
         * Applies each loading value to the next button and, when the layout has one, the
         * loadingState view.
         */
        class ProgressLoadingObserver(private val view: View) : Consumer<Boolean> {

            override fun accept(isLoading: Boolean) {
                val button: ProgressButton = view.findViewById(ViewIds.next)
                button.setLoading(isLoading)

                view.findViewById<View>(ViewIds.loadingState)?.isVisible = isLoading
            }

        }

        /**
         * Error consumer for the loading stream: an error is printed and ends that subscription
         * instead of going unhandled.
         */
        class StackTraceLogger : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                t.printStackTrace()
            }

            companion object {

                /**
                 * One shared instance serves every subscription, as the logger holds no state.
                 */
                val instance = StackTraceLogger()

            }
        }
    }
}
