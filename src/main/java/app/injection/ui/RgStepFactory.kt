/*
 * Creates a document upload screen set to the RG type for the applicant's own document; the
 * third-party RG factory also sets isThirdParty.
 */
package app.injection.ui

import app.injection.permission.DocumentsUploaderController

object RgStepFactory : () -> DocumentsUploaderController {
    override fun invoke(): DocumentsUploaderController {
        return DocumentsUploaderController().apply {
            documentType = DocumentsUploaderController.DocumentType.RG
        }
    }
}
