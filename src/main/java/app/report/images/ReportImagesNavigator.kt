/*
 * Host callbacks for advancing, progress, showing a category and errors.
 */
package app.report.images

import br.com.bramelor.data.ReportIssueCategory

interface ReportImagesNavigator {
    fun navigateNext()
    fun showProgress()

    fun showCategory(category: ReportIssueCategory)

    fun showError()
}
