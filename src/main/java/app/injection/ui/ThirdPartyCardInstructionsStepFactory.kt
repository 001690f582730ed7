/*
 * Creates a CardInstructionsController put into third-party mode through setThirdParty; it opens
 * the third-party card branch, which PAYMENT_METHOD reaches as its alternative.
 */
package app.injection.ui

import app.injection.service.CardInstructionsController

object ThirdPartyCardInstructionsStepFactory : () -> CardInstructionsController {
    override fun invoke(): CardInstructionsController {
        return CardInstructionsController().apply {
            setThirdParty(true)
        }
    }
}
