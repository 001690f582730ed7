package app.injection.media

import android.view.View
import android.widget.TextView
import app.extensions.htmlStringToSpanned
import app.extensions.orientationPortrait
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.injection.ui.RegistrationStepController
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.ProgressButton
import javax.inject.Inject

/**
 * Tips shown before the plain selfie photo (the flow without face verification): light, camera
 * access, face in the frame and close up. Continuing opens the selfie step.
 */
class SelfieInstructionsScreen : RegistrationStepController() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    override val layoutResId: Int = R.layout.view_selfie_instructions
    override val titleResId: Int = R.string.selfie_instructions_toolbar_title

    override fun onAttach(view: View) {
        // Injected only while the fields are unset, so a reattach keeps the same objects.
        // Injection happens before the base attach runs.
        if (!::analytics.isInitialized) createPresenter().visit(this)
        super.onAttach(view)

        activity?.orientationPortrait()
        showToolbar()
        analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_ORIENTACOES_SELFIE, registrationActivity)

        formatText(view)

        view.findViewById<ProgressButton>(ViewIds.next).setOnClickListener {
            // Without a registration activity the tap does nothing.
            registrationActivity?.goToNextStep(currentStep)
        }
    }

    /**
     * The tips are written with HTML emphasis in the layout; they are shown formatted. Each label
     * is read back as plain text first, so a second attach does not parse twice.
     */
    private fun formatText(view: View) {
        listOf(
            ViewIds.selfieInstructionsGoodLightning,
            ViewIds.selfieInstructionsCameraPermission,
            ViewIds.selfieInstructionsFitFaceCircle,
            ViewIds.selfieInstructionsFaceCloseUp
        ).mapNotNull { view.findViewById<View>(it)?.findViewById<TextView>(ViewIds.checkText) }
            .forEach { label ->
                val tag = label.tag as? String ?: label.text.toString().also { label.tag = it }
                // The tag keeps the raw text from the first attach. For example, "<b>light</b>"
                // stays raw in the tag while the label shows it bold.
                label.text = tag.htmlStringToSpanned()
            }
    }
}
