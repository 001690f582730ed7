/*
 * Creates a CardDataScreen marked as third-party, for the THIRD_PARTY_CARD_DATA step.
 */
package app.injection.ui

import app.injection.service.CardDataScreen

object ThirdPartyCardDataStepFactory : () -> CardDataScreen {
    override fun invoke(): CardDataScreen {
        return CardDataScreen().apply {
            isThirdParty = true
        }
    }
}
