/*
 * Creates a document upload screen set to the PROOF_OF_RESIDENCE document type; the same
 * controller class also serves the CNH, RG and selfie uploads.
 */
package app.injection.ui

import app.injection.permission.DocumentsUploaderController

object ProofOfResidenceStepFactory : () -> DocumentsUploaderController {
    override fun invoke(): DocumentsUploaderController {
        return DocumentsUploaderController().apply {
            documentType = DocumentsUploaderController.DocumentType.PROOF_OF_RESIDENCE
        }
    }
}
