/*
 * Creates a TermsFragment marked as third-party, for the last step of the third-party card branch.
 */
package app.injection.ui

import app.injection.review.TermsFragment

object ThirdPartyCardContractStepFactory : () -> TermsFragment {
    override fun invoke(): TermsFragment {
        return TermsFragment().apply {
            isThirdParty = true
        }
    }
}
