/*
 * Keeps the photo paths for one identity document as it is captured and uploaded. A capture first
 * goes into currentPhotoPath, and useCurrentAsFront or useCurrentAsBack then copies it into the
 * front or back slot. The document type's photoCount decides whether isComplete and getPhotoPaths
 * use one slot or both. saveState and restoreState carry only the current path, the type and the
 * third-party flag through a Bundle, so the front and back slots start empty again after a
 * restore.
 */
package app.injection.permission

import android.content.Context
import android.os.Bundle
import br.com.bramelor.R
import app.extensions.getFromBundle
import app.injection.ui.UploadImagesPresenter
import app.injection.permission.DocumentsUploaderController.DocumentType

class DocumentUploadState(private val context: Context) {

    /**
     * Path of the latest capture, with empty meaning none yet; it reaches a slot only through
     * useCurrentAsFront or useCurrentAsBack.
     */
    var currentPhotoPath = ""
    var documentType: DocumentType = DocumentType.CNH
    private var frontPhotoPath = ""
    private var backPhotoPath = ""
    var thirdParty = false

    /**
     * Only RG and proof of residence have a header; every other type gets an empty string.
     */
    fun getHeaderText(): String {
        return when (documentType) {
            DocumentType.RG -> context.getString(R.string.header_upload_rg)
            DocumentType.PROOF_OF_RESIDENCE -> context.getString(R.string.header_upload_proof_of_residence)
            else -> ""
        }
    }

    /**
     * A photoCount of 1 gives one element and any other count gives two, so an unassigned back
     * slot comes back as an empty string.
     */
    fun getPhotoPaths(): Array<String> {
        if (documentType.photoCount == 1) {
            return arrayOf(frontPhotoPath)
        }
        return arrayOf(frontPhotoPath, backPhotoPath)
    }

    /**
     * Proof of residence is always allowed, RG only when thirdParty is set, and CNH and SELFIE
     * never.
     */
    fun isUploadAllowed(): Boolean {
        return (thirdParty && documentType == DocumentType.RG) || documentType == DocumentType.PROOF_OF_RESIDENCE
    }

    fun toApiDocumentType(): UploadImagesPresenter.UploadImageType {
        return when (documentType) {
            DocumentType.CNH -> UploadImagesPresenter.UploadImageType.CNH
            DocumentType.PROOF_OF_RESIDENCE -> UploadImagesPresenter.UploadImageType.PROOF_OF_RESIDENCE
            // RG has no type of its own in the API mapping and is sent as DOC.
            DocumentType.RG -> UploadImagesPresenter.UploadImageType.DOC
            DocumentType.SELFIE -> UploadImagesPresenter.UploadImageType.SELFIE
        }
    }

    fun requiresBackPhoto(): Boolean {
        return documentType.photoCount > 1
    }

    /**
     * A photoCount other than 1 or 2 always reports incomplete.
     */
    fun isComplete(): Boolean {
        return if (documentType.photoCount == 1) {
            frontPhotoPath.isNotEmpty()
        } else if (documentType.photoCount == 2) {
            frontPhotoPath.isNotEmpty() && backPhotoPath.isNotEmpty()
        } else {
            false
        }
    }

    /**
     * Returns the assigned path, or null with the back slot left unchanged when nothing has been
     * captured.
     */
    fun useCurrentAsBack(): String? {
        if (currentPhotoPath.isNotEmpty()) {
            backPhotoPath = currentPhotoPath
            return backPhotoPath
        }
        return null
    }

    fun useCurrentAsFront(): String? {
        if (currentPhotoPath.isNotEmpty()) {
            frontPhotoPath = currentPhotoPath
            return frontPhotoPath
        }
        return null
    }

    /**
     * These keys must match the ones read in restoreState.
     */
    fun saveState(outState: Bundle) {
        outState.putString("currentPhotoPath", currentPhotoPath)
        outState.putString("documentType", documentType.name)
        outState.putBoolean("isThirdParty", thirdParty)
    }

    /**
     * DocumentType.valueOf throws IllegalArgumentException if the saved name is not an entry of
     * the enum.
     */
    fun restoreState(savedInstanceState: Bundle) {
        currentPhotoPath = getFromBundle("currentPhotoPath", savedInstanceState, "")
        // Falls back to CNH when no document type was saved
        documentType =
            getFromBundle<String?>("documentType", savedInstanceState, null)?.let { DocumentType.valueOf(it) } ?: DocumentType.CNH
        thirdParty = getFromBundle("isThirdParty", savedInstanceState, false)
    }
}
