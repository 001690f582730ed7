package app.injection.ui

import app.injection.media.SelfieZoomInstructionsController

/**
 * Reuses the selfie zoom controller with thirdParty set, whatever selfieEnabled is.
 */
object ThirdPartyCardSelfieStepFactory : () -> SelfieZoomInstructionsController {
    override fun invoke(): SelfieZoomInstructionsController {
        return SelfieZoomInstructionsController().apply {
            this.thirdParty = true
        }
    }
}
