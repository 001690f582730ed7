/*
 * Creates a document upload screen for an RG marked as third-party; it shares the RG document type
 * with RgStepFactory.
 */
package app.injection.ui

import app.injection.permission.DocumentsUploaderController

object ThirdPartyCardRgStepFactory : () -> DocumentsUploaderController {
    override fun invoke(): DocumentsUploaderController {
        return DocumentsUploaderController().apply {
            documentType = DocumentsUploaderController.DocumentType.RG
            isThirdParty = true
        }
    }
}
