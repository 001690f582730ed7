/*
 * Shows the refuelling rules screen. onCreateView injects the presenter through a fresh
 * subcomponent and inflates the layout, which has to happen before onAttach reads the lateinit
 * presenter. onAttach sets the toolbar title and the acceptance card's left-hand fuel card icon.
 */
package app.refuel.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import br.com.bramelor.R
import app.ids.ViewIds
import br.com.bramelor.application.BaseApplication
import app.di.ResourceVisitor
import app.di2.ModuleMarker
import app.extensions.inflate
import app.di.ui.ToolbarProvider
import com.bluelinelabs.conductor.Controller
import javax.inject.Inject

class RefuellingMoreInfoController : Controller() {

    @Inject
    lateinit var presenter: UsageInfoPresenter

    val controllerComponent: ResourceVisitor
        get() = BaseApplication.instance
                .appComponent
                .plus(ModuleMarker())

    val navigationBar: Toolbar?
        get() = (activity as ToolbarProvider?)?.toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: android.os.Bundle?): View {
        controllerComponent.visit(this)
        return container.inflate(R.layout.view_refuelling_more_info)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // With no activity the title is set to null.
        navigationBar?.title = activity?.getString(R.string.refueling_rules)
        view.findViewById<TextView>(ViewIds.refuellingInfoCardAcceptance)
                .setCompoundDrawablesWithIntrinsicBounds(presenter.fuelCardIconRes, 0, 0, 0)
    }
}
