package app.di.transition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.di.ResourceVisitor
import app.di2.ModuleMarker
import br.com.bramelor.application.BaseApplication
import com.bluelinelabs.conductor.Controller

/**
 * Base of the Conductor screens that inflate [getLayoutId]: the controller is injected once,
 * before its first view is created, and gets [onViewInflated] and [didCreateView] with each new
 * view.
 */
abstract class BaseController(args: Bundle? = null) : Controller(args) {

    private var injected = false

    abstract fun getLayoutId(): Int

    abstract fun inject(controllerComponent: ResourceVisitor)

    /** A new component on each read. */
    val controllerComponent: ResourceVisitor
        get() = BaseApplication.instance.appComponent.plus(ModuleMarker())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        if (!injected) {
            inject(controllerComponent)
            injected = true
        }
        val view = inflater.inflate(getLayoutId(), container, false)
        onViewInflated(view)
        didCreateView(view)
        return view
    }

    /** Right after the layout is inflated, before [didCreateView]. */
    open fun onViewInflated(view: View) {
    }

    open fun didCreateView(view: View) {
    }

    /**
     * True to show the up arrow of the action bar while this controller is attached; by default
     * the arrow is left as the screen set it.
     */
    open fun isNavigationEnabled(): Boolean = false

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (isNavigationEnabled()) {
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}
