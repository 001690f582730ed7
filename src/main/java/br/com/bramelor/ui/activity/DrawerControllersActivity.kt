package br.com.bramelor.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.di.transition.ViewControllerCoordinator
import app.di.ui.ToolbarProvider
import app.home.injector.isDrawerOpen
import br.com.bramelor.R
import dagger.android.AndroidInjection

/**
 * Base of the drawer screens whose content is a stack of Conductor controllers (home, account,
 * trip): back presses and request results are handed to the controllers.
 */
abstract class DrawerControllersActivity : DrawerHostActivity(), ToolbarProvider {

    lateinit var coordinator: ViewControllerCoordinator

    override val toolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    /** Puts the screen's first controller in place; a recreated screen keeps the ones it had. */
    abstract fun showFirstController()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The coordinator needs R.id.controllerContainer, so it is built after the layout is set.
        setContentView(R.layout.activity_drawer_controllers)
        setUpDrawer()

        coordinator = ViewControllerCoordinator(this, R.id.controllerContainer, savedInstanceState)
        // Only a fresh screen gets its first controller; a recreated one has its stack restored
        // from savedInstanceState.
        if (!coordinator.router.hasRootController()) {
            showFirstController()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super first, so the drawer menu presenter also sees every result.
        super.onActivityResult(requestCode, resultCode, data)
        // Requests started through the activity reach the controllers that registered for them.
        coordinator.handleResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // An open drawer is closed first; otherwise the controllers take the press if they can.
        if (isDrawerOpen() || !coordinator.router.handleBack()) {
            super.onBackPressed()
        }
    }
}
