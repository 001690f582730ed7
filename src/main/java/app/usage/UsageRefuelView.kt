/*
 * Screen contract that adds usage updates and a refuel success notice to BaseView.
 */
package app.usage

import br.com.bramelor.data.Usage

interface UsageRefuelView : BaseView {
    fun showUsageUpdate(usage: Usage)
    fun showRefuelSuccess()
}
