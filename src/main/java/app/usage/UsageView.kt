/*
 * Screen contract that adds usage display, loading toggles and the refuel form or error to
 * BaseView.
 */
package app.usage

import br.com.bramelor.data.Usage

interface UsageView : BaseView {
    fun showUsage(usage: Usage)
    fun showLoading()
    fun hideLoading()

    fun showRefuelForm()
    fun showRefuelError()
}
