/*
 * Chooses the selfie screen by Reflowter.selfieEnabled on each call: the zoom controller when it
 * is true, otherwise a document upload set to the SELFIE type.
 */
package app.injection.ui

import app.injection.media.SelfieZoomInstructionsController
import app.injection.permission.DocumentsUploaderController

object SelfieStepFactory : () -> RegistrationStepController {
    override fun invoke(): RegistrationStepController {
        return if (Reflowter.selfieEnabled) {
            SelfieZoomInstructionsController()
        } else {
            DocumentsUploaderController().apply {
                documentType = DocumentsUploaderController.DocumentType.SELFIE
            }
        }
    }
}
