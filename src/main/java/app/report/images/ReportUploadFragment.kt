/*
 * Hosts the report-upload screen. It supplies the layout and hands the inflated view to the
 * injected presenter. It shows a close menu item only while the presenter is in its error state.
 * The presenter calls back through ReportConfirmDialog to finish the activity or to refresh the
 * menu.
 */
package app.report.images

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.di.ResourceVisitor
import app.di.transition.BaseController
import app.ids.ViewIds
import br.com.bramelor.R
import javax.inject.Inject

class ReportUploadFragment
    : BaseController()
    , ReportConfirmDialog {

    @Inject
    lateinit var presenter: ReportUploadPresenter

    override fun inject(controllerComponent: ResourceVisitor) = controllerComponent.visit(this)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_close, menu)
    }

    override fun getLayoutId(): Int = R.layout.view_report_upload

    override fun close() {
        activity?.finish()
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        presenter.bindObservables(view, this)
        (activity as AppCompatActivity?)?.setSupportActionBar(view.findViewById<Toolbar>(ViewIds.toolbar))
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val closeItem = menu.findItem(R.id.menu_item_close)
        // This is recomputed each time the menu is prepared, and showSuccess invalidates the menu,
        // so the item follows every state the presenter binds.
        closeItem.isVisible = presenter.isStateError
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_close -> {
                // Closing finishes the whole hosting activity, not just this controller.
                close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun isNavigationEnabled(): Boolean = true

    override fun showSuccess() {
        // Invalidating makes the framework prepare the menu again, which re-reads isStateError.
        activity?.invalidateOptionsMenu()
    }
}
