/*
 * Callback the image uploader uses to report success or failure.
 */
package app.injection.ui

interface UploadFinished {

    fun onUploadSucceeded()

    fun onUploadFailed()

}
