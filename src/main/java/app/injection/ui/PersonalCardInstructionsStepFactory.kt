/*
 * Creates a CardInstructionsController for the personal card path and leaves the third-party
 * setting untouched.
 */
package app.injection.ui

import app.injection.service.CardInstructionsController

object PersonalCardInstructionsStepFactory : () -> CardInstructionsController {
    override fun invoke(): CardInstructionsController {
        return CardInstructionsController()
    }
}
