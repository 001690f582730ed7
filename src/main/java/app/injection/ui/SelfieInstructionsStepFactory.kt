/*
 * Creates a new SelfieInstructionsScreen for SELFIE_INSTRUCTIONS, a step kept out of the main flow
 * while selfieEnabled is true.
 */
package app.injection.ui

import app.injection.media.SelfieInstructionsScreen

object SelfieInstructionsStepFactory : () -> SelfieInstructionsScreen {
    override fun invoke(): SelfieInstructionsScreen {
        return SelfieInstructionsScreen()
    }
}
