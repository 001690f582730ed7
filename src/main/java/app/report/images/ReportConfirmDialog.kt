/*
 * Contract for a dialog that can show success or close.
 */
package app.report.images

interface ReportConfirmDialog {
    fun showSuccess()
    fun close()
}
