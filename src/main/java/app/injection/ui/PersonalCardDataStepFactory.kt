/*
 * Creates a CardDataScreen for the personal card, without the third-party flag.
 */
package app.injection.ui

import app.injection.service.CardDataScreen

object PersonalCardDataStepFactory : () -> CardDataScreen {
    override fun invoke(): CardDataScreen {
        return CardDataScreen()
    }
}
