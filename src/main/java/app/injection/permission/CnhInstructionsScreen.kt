package app.injection.permission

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
 * How to photograph the driver's licence (CNH), shown before the CNH upload step: open document,
 * out of its plastic sleeve, good light and a plain background.
 */
class CnhInstructionsScreen : RegistrationStepController() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    override val layoutResId: Int = R.layout.view_cnh_instructions
    override val titleResId: Int = R.string.cnh

    override fun onAttach(view: View) {
        // Injected only while the fields are unset, so a reattach keeps the same objects.
        // Injection happens before the base attach runs.
        if (!::analytics.isInitialized) createPresenter().visit(this)
        super.onAttach(view)

        activity?.orientationPortrait()
        showToolbar()
        analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_ORIENTACOES_CNH, registrationActivity)

        formatText(view)

        view.findViewById<ProgressButton>(ViewIds.next).setOnClickListener {
            // Without a registration activity the tap does nothing.
            registrationActivity?.goToNextStep(currentStep)
        }
    }

    /**
     * The tips carry HTML emphasis; the raw text is kept in the tag so a new attach formats the
     * original and not the already formatted text.
     */
    private fun formatText(view: View) {
        // A tip missing from the layout is skipped instead of failing.
        listOf(
            ViewIds.instructionsOpen,
            ViewIds.instructionsObstruction,
            ViewIds.instructionsLightning,
            ViewIds.instructionsBackground
        ).mapNotNull { view.findViewById<TextView>(it) }
            .forEach { label ->
                val raw = label.tag as? String ?: label.text.toString().also { label.tag = it }
                label.text = raw.htmlStringToSpanned()
            }
    }
}
