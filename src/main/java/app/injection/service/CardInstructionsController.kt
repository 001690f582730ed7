/*
 * Shows the card-instructions step of the registration flow, with a next button that moves the
 * host activity past the current step. setThirdParty picks the variant shown and has to be called
 * before attach. onAttach then reads that flag, together with whether the host activity reports
 * being outside registration, to choose one of four analytics screen names. The same flag shows or
 * hides the third-party container and swaps the header text. In onCreateView,
 * createPresenter().visit(this) runs first, before onAttach uses the injected analytics field.
 */
package app.injection.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.ids.ViewIds
import app.extensions.orientationPortrait
import app.extensions.setupScreen
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.injection.ui.RegistrationStepController
import br.com.bramelor.R
import javax.inject.Inject

class CardInstructionsController : RegistrationStepController() {

    /* Tracking */
    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Defaults to false, which gives the own-card variant unless setThirdParty is called before
     * attach.
     */
    private var thirdParty: Boolean = false
    override val layoutResId: Int = R.layout.view_card_instructions
    override val titleResId: Int = R.string.item_credit_card_title

    fun setThirdParty(isThirdParty: Boolean) {
        this.thirdParty = isThirdParty
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        createPresenter().visit(this)
        registrationActivity?.orientationPortrait()
        registrationActivity?.setupScreen()
        val rootView = super.onCreateView(inflater, container)

        // Next
        val next = rootView.findViewById<AppCompatButton>(ViewIds.next)
        next.setOnClickListener{
            registrationActivity?.goToNextStep(currentStep)
        }

        return rootView
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        hideToolbar()

        // There are four cases: third party outside registration, third party inside it, own card
        // outside, and own card inside. A null activity counts as inside, because only a true
        // result matches.
        if(thirdParty && registrationActivity?.isOutsideRegistration() == true) {
            analytics.trackScreen(ScreenTracker.ScreenName.THIRD_PARTY_CARD_INSTRUCTIONS, registrationActivity)
        } else if (thirdParty) {
            analytics.trackScreen(ScreenTracker.ScreenName.REGISTER_THIRD_PARTY_CARD_INSTRUCTIONS, registrationActivity)
        } else if(!thirdParty && registrationActivity?.isOutsideRegistration() == true) {
            analytics.trackScreen(ScreenTracker.ScreenName.CARD_INSTRUCTIONS, registrationActivity)
        } else {
            analytics.trackScreen(ScreenTracker.ScreenName.REGISTER_CARD_INSTRUCTIONS, registrationActivity)
        }

        // Third party view
        val thirdPartyView = view.findViewById<LinearLayout>(ViewIds.thirdPartyCardContainer)
        thirdPartyView.visibility = if(thirdParty) View.VISIBLE else View.GONE

        // Change header copy
        val header  = view.findViewById<TextView>(ViewIds.header)
        header.setText(if(thirdParty) R.string.third_party_credit_card_rationale else R.string.credit_card_header)
    }
}
