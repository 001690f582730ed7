package app.injection.navigation

import android.view.View
import android.widget.TextView
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.injection.ui.RegistrationStepController
import app.usage.UsageRepository
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.ProgressButton
import br.com.bramelor.feature.navigation.AppRouter
import javax.inject.Inject

/**
 * Last step of every registration flow: the documents were sent and the account is under review.
 * Leaving it goes to the running usage when there is one, otherwise it ends the flow.
 */
class ApprovalScreen : RegistrationStepController() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    /** A field, not a property: Controller already has a final getRouter(). */
    @JvmField
    @Inject
    var router: AppRouter? = null

    @Inject
    lateinit var usageRepository: UsageRepository

    override val layoutResId: Int = R.layout.view_registration_approval
    override val titleResId: Int = R.string.registration_approval_title

    override fun onAttach(view: View) {
        // Injected before the base attach, which may already move the flow on.
        if (!::analytics.isInitialized) createPresenter().visit(this)
        super.onAttach(view)

        hideToolbar()
        analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_CONCLUIDO, activity)

        // Outside the sign-up (a pending document sent again) the copy says the document is under
        // review instead of the whole account.
        val outsideRegistration = registrationActivity?.isOutsideRegistration() == true
        view.findViewById<TextView>(ViewIds.header).setText(
            if (outsideRegistration) R.string.registration_approval_pending_header
            else R.string.registration_approval_header)
        view.findViewById<TextView>(ViewIds.description).setText(
            if (outsideRegistration) R.string.registration_approval_pending_description
            else R.string.registration_approval_description)

        view.findViewById<ProgressButton>(ViewIds.next).setOnClickListener { finishFlow() }
    }

    override fun handleBack(): Boolean {
        // The flow is over: back leaves it the same way as the button instead of reopening the
        // steps already sent.
        finishFlow()
        // Returning true consumes back, so the router does not pop to a step that was already
        // sent.
        return true
    }

    private fun finishFlow() {
        // A detached screen or a missing router makes the tap do nothing.
        val activity = activity ?: return
        val appRouter = router ?: return
        val registration = registrationActivity
        when {
            // A running usage takes precedence over ending the registration.
            usageRepository.currentUsage() != null -> appRouter.goToUsage(activity)
            // APPROVAL has no next step, so the flow ends the way the registration screen ends it.
            registration != null -> registration.goToNextStep(currentStep)
            else -> appRouter.goToMap(activity)
        }
    }
}
