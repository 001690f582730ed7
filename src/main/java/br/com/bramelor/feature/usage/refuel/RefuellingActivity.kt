package br.com.bramelor.feature.usage.refuel

import android.os.Bundle
import android.view.ViewGroup
import app.refuel.view.RefuellingRouter
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.ToolbarActivity
import dagger.android.AndroidInjection

/**
 * How to refuel during a trip (the fuel card of the car, its password and the nearest station),
 * as the Conductor screens of [RefuellingRouter].
 */
class RefuellingActivity : ToolbarActivity() {

    override val layoutId: Int = R.layout.activity_refuelling

    private val refuellingRouter = RefuellingRouter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so fields are set before any restored state is handled.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.refuelling)
        // The saved state lets the router restore its controller stack after recreation.
        refuellingRouter.attach(this, findViewById<ViewGroup>(R.id.controllerContainer), savedInstanceState)
    }

    override fun onBackPressed() {
        // The rules screen goes back to the refuelling one; from there the activity closes.
        if (!refuellingRouter.hasRootController()) super.onBackPressed()
    }
}
