/*
 * Creates a DocumentsUploaderController for the CNH step and leaves documentType unset, unlike the
 * RG and proof-of-residence factories.
 */
package app.injection.ui

import app.injection.permission.DocumentsUploaderController

object CnhStepFactory : () -> DocumentsUploaderController {
    override fun invoke(): DocumentsUploaderController {
        return DocumentsUploaderController()
    }
}
