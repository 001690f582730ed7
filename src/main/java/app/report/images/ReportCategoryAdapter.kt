/*
 * Shows report issue categories as list rows, each with an icon loaded through imageLoader and the
 * category name, and passes a row click to one optional listener.
 */
package app.report.images

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.di.ui.BaseItemAdapter
import app.di.ui.ImageLoader
import app.extensions.inflate
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.data.ReportIssueCategory

class ReportCategoryAdapter(private val imageLoader: ImageLoader) : BaseItemAdapter<ReportIssueCategory>() {
  /**
   * Only one listener is kept: setting a new one replaces the old, and while it is null clicks do
   * nothing.
   */
  private var onCategorySelected: ((ReportIssueCategory) -> Unit)? = null

  fun setOnCategorySelected(listener: ((ReportIssueCategory) -> Unit)?) {
    onCategorySelected = listener
  }

  override fun onItemClicked(view: View, item: ReportIssueCategory) {
    onCategorySelected?.invoke(item)
  }

  override fun createView(parent: ViewGroup, viewType: Int): View {
    return parent.inflate(R.layout.view_report_category_item)
  }

  override fun bindView(view: View, item: ReportIssueCategory) {
    imageLoader.load(item.iconUrl, view.findViewById<ImageView>(ViewIds.icon))
    view.findViewById<TextView>(ViewIds.name).text = item.name
  }
}
