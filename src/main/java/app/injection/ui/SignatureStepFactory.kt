/*
 * Creates a new SignatureController on each call, for the SIGNATURE step.
 */
package app.injection.ui

import app.injection.review.SignatureController

object SignatureStepFactory : () -> SignatureController {
    override fun invoke(): SignatureController {
        return SignatureController()
    }
}
