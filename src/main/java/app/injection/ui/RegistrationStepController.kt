package app.injection.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.di.ResourceVisitor
import app.di.ui.ToolbarHost
import app.di2.ModuleMarker
import app.extensions.isActivityStarted
import app.extensions.gone
import app.extensions.inflate
import app.extensions.visible
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.registration.RegistrationActivity

/**
 * Base for every registration step screen; subclasses supply layout and title.
 */
abstract class RegistrationStepController(): e.d.a.j.b_2(), Flowter.View2 {
    init {
        i(true)
    }
    /**
     * Set by show2 or on state restore; reading currentStep before either throws.
     */
    private lateinit var _currentStep: Flowter.Step
    override fun show2(value: Flowter.Step) {
        _currentStep = value
    }

    override fun b(view: View) {
        super.b(view)
        // Set on every view attach, before the toolbar title is applied.
        a(e.d.a.d_2.f_2.RELEASE_DETACH)
        toolbar?.setTitle(titleResId)
    }

    abstract val layoutResId: Int
    abstract val titleResId: Int

    override fun a(savedInstanceState: Bundle) {
        super.a(savedInstanceState)
        (savedInstanceState.getSerializable("FLOW_STEP") as Flowter.Step?)?.let {
            show2(it)
        }
    }

    override fun b(outState: Bundle) {
        super.b(outState)
        // Guard so a controller that was never given a step does not throw while saving state.
        if (::_currentStep.isInitialized) {
            outState.putSerializable("FLOW_STEP", currentStep)
        }
    }

    fun navigateForward() {
        // Navigation is skipped while the activity is not started, so calls made in the background
        // are dropped rather than queued.
        if (isActivityStarted(this)) {
            registrationActivity?.navigateForward()
        }
    }

    fun navigateBack() {
        if (isActivityStarted(this)) {
            registrationActivity?.navigateBack()
        }
    }

    fun showToolbar() {
        toolbar?.visible()
    }

    fun hideToolbar() {
        toolbar?.gone()
    }

    override fun a(inflater: LayoutInflater, container: ViewGroup): View {
        return container.inflate(layoutResId)
    }


    override fun a(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            // When the back stack cannot handle Up, open MainActivity and finish this activity
            // instead.
            if (!Q().i()) {
                I()?.let { l.a.a.l.a_2.b(it, MainActivity::class.java, arrayOf()) }
                I()?.finish()
            }
            // Up is always consumed here, even when the back stack handled it.
            return true
        }

        return super.a(item)
    }

    override fun d(changeHandler: e.d.a.e_2, changeType: e.d.a.f_2) {
        // Flag follows the change type; the value is reset on every change.
        k(!changeType.c)
    }

    fun createPresenter(): ResourceVisitor {
        return BaseApplication.instance().appComponent().plus(
                ModuleMarker())
    }

    override fun g(activity: Activity) {
        super.g(activity)
        // Attaching to an activity immediately moves the flow forward one step.
        navigateForward()
    }

    open val currentStep: Flowter.Step get() = _currentStep
    /**
     * Null when the host activity is absent; the cast fails if the host is not a ToolbarHost.
     */
    val toolbar: Toolbar? get() = (I() as ToolbarHost?)?.getToolbar()
    val registrationActivity: RegistrationActivity? get() = I() as RegistrationActivity?

}
