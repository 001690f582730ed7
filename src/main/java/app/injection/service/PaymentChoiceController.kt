/*
 * Shows the payment choice step of registration: the user's own card, a third-party card, or
 * skipping. Each option hands control back to the host activity with the current step, and the
 * activity decides where to go next. onAttach also records the screen view, locks portrait
 * orientation and shows the toolbar. It shows the PJ payment group only for a PJ user, and only
 * while the activity reports being inside registration.
 */
package app.injection.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group
import app.ids.ViewIds
import app.extensions.orientationPortrait
import app.extensions.visible
import app.analytics.setup.UserSessionManager
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.injection.ui.RegistrationStepController
import br.com.bramelor.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PaymentChoiceController : RegistrationStepController() {

    private var subs = CompositeDisposable()
    @Inject
    lateinit var userSessionManager: UserSessionManager
    @Inject
    lateinit var analytics: AnalyticsTracker
    override val layoutResId: Int
        get() = R.layout.view_payment_choice
    override val titleResId: Int
        get() = R.string.item_credit_card_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // The presenter visit runs before the layout is inflated, ahead of onAttach reading the
        // injected tracker and session manager.
        createPresenter().visit(this)

        return super.onCreateView(inflater, container)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        analytics.trackScreen(ScreenTracker.ScreenName.REGISTER_PAYMENT_CHOICE, activity)
        activity?.orientationPortrait()
        registrationActivity?.toolbar?.visible()

        // Personal card
        val personalCard = view.findViewById<View>(ViewIds.personalCard)
        personalCard.setOnClickListener {
            registrationActivity?.goToNextStep(currentStep)
        }

        // Third party card
        val thirdPartyCard = view.findViewById<View>(ViewIds.thirdPartyCard)
        thirdPartyCard.setOnClickListener {
            registrationActivity?.goToThirdPartyStep(currentStep)
        }

        // Skip
        val skip = view.findViewById<AppCompatButton>(ViewIds.skip)
        skip.setOnClickListener {
            // The click skips only while the button is visible, so a hidden skip button does
            // nothing.
            if(it.visibility == View.VISIBLE) {
                registrationActivity?.skipStep(currentStep)
            }
        }

        val pjGroup = view.findViewById<Group>(ViewIds.pjGroup)
        // A null activity gives false here, because null == false is false, so the group is
        // hidden.
        val shouldDisplayPjPayment = userSessionManager.isUserPj && registrationActivity?.isOutsideRegistration() == false
        pjGroup.visibility = if(shouldDisplayPjPayment) View.VISIBLE else View.GONE
    }
}
