/*
 * Creates a new TermsFragment for the CONTRACT step, without the third-party flag.
 */
package app.injection.ui

import app.injection.review.TermsFragment

object ContractStepFactory : () -> TermsFragment {
    override fun invoke(): TermsFragment {
        return TermsFragment()
    }
}
