/*
 * Base class for registration step screens built on Conductor's LifecycleController. Each subclass
 * supplies a layout and a title. The base inflates the layout, sets the toolbar title on attach,
 * and keeps the bound Reflowter.Step across save and restore under the "FLOW_STEP" key. Forward
 * and back navigation go to the host RegistrationActivity, and onActivityResumed triggers
 * navigateForward. The toolbar home item tries the router's back first; if the router does not
 * handle it, the home item launches MainActivity and finishes the host. The options menu is hidden
 * during exit transitions and shown during enter transitions.
 */
package app.injection.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import app.di.ResourceVisitor
import app.di.ui.ToolbarProvider
import app.di2.ModuleMarker
import app.extensions.isActivityStarted
import app.extensions.gone
import app.extensions.inflate
import app.extensions.visible
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import org.jetbrains.anko.internals.AnkoInternals

abstract class RegistrationStepController(): LifecycleController(), Reflowter.View {
    init {
        // Enables menu callbacks for this controller; without this call, onOptionsItemSelected
        // would never receive the home item.
        setHasOptionsMenu(true)
    }
    /**
     * Set by bindStep or on state restore; reading currentStep before either throws.
     */
    private lateinit var _currentStep: Reflowter.Step
    override fun bindStep(step: Reflowter.Step) {
        _currentStep = step
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Set on every attach, so the view is released whenever the controller detaches instead of
        // being kept.
        retainViewMode = RetainViewMode.RELEASE_DETACH
        toolbar?.setTitle(titleResId)
    }

    abstract val layoutResId: Int
    abstract val titleResId: Int

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        (savedInstanceState.getSerializable("FLOW_STEP") as Reflowter.Step?)?.let {
            bindStep(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This guard avoids the lateinit exception when no step was bound. The key is then left
        // out, and restore skips binding.
        if (::_currentStep.isInitialized) {
            outState.putSerializable("FLOW_STEP", currentStep)
        }
    }

    fun navigateForward() {
        // The call is dropped unless isActivityStarted(this) holds, or when there is no host
        // activity.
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

    /**
     * The saved view state is ignored. Subclasses customise the two-argument overload instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        onCreateView(inflater, container)

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container.inflate(layoutResId)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            // If the router handles back, nothing else happens. Otherwise MainActivity is started
            // and the host finishes. The method returns true in both cases, so the home item
            // counts as consumed.
            if (!router.handleBack()) {
                activity?.let { AnkoInternals.internalStartActivity(it, MainActivity::class.java, arrayOf()) }
                activity?.finish()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        // isEnter is false for exit changes, so the menu is hidden while this step leaves and
        // shown while it enters.
        setOptionsMenuHidden(!changeType.isEnter)
    }

    fun createPresenter(): ResourceVisitor {
        // Each call builds a fresh subcomponent from the application component, with a new
        // ModuleMarker module.
        return BaseApplication.instance.appComponent.plus(
                ModuleMarker())
    }

    /** A new component on each read, as [createPresenter] gives. */
    val component: ResourceVisitor get() = createPresenter()

    /** True while the step's view is created (so the step is injected) and attached. */
    val isReady: Boolean get() = isAttached && view != null

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Each time the host activity resumes, the step sets the host up again for going forward.
        navigateForward()
    }

    /**
     * This is open so subclasses can override it. The default throws until bindStep or a restore
     * has set the step.
     */
    open val currentStep: Reflowter.Step get() = _currentStep
    /**
     * Null when the host activity is absent; the cast fails if the host is not a ToolbarProvider.
     */
    val toolbar: Toolbar? get() = (activity as ToolbarProvider?)?.toolbar
    /**
     * A null activity gives null. A non-null host of another type makes the cast throw.
     */
    val registrationActivity: RegistrationActivity? get() = activity as RegistrationActivity?

}
