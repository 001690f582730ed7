/*
 * Base class for Conductor screens that inflate layoutId and get their dependencies through inject
 * before their view is used. Injection runs in onCreateView and again in onAttach whenever
 * injected is false or needsInjection returns true, and needsInjection returns true by default.
 * Subclasses add view setup in didCreateView. They reach the activity's drawer, loading and
 * toolbar services through safe casts, which give null when the activity does not implement them.
 */
package app.di.transition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import br.com.bramelor.application.BaseApplication
import app.di.ResourceVisitor
import app.di2.ModuleMarker
import br.com.bramelor.feature.common.loading.LoadingProvider
import app.di.ui.ToolbarProvider
import br.com.bramelor.feature.home.MainActivity
import app.home.injector.DrawerHost
import com.bluelinelabs.conductor.archlifecycle.LifecycleController
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import org.jetbrains.anko.internals.AnkoInternals

abstract class ViewController(bundle: Bundle? = null) : LifecycleController(bundle) {
    var injected = false
    /**
     * A ReplaySubject replays past values to late subscribers, so a subscriber to isInjected still
     * sees an injection that already happened. Only onCreateView emits; onAttach does not.
     */
    private val _isInjected = ReplaySubject.create<Boolean>()
    val isInjected: Observable<Boolean> = _isInjected.filter { it }

    abstract val layoutId: Int

    abstract fun inject(controllerComponent: ResourceVisitor)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        if (!injected || needsInjection()) {
            injected = true
            inject(controllerComponent)
            _isInjected.onNext(true)
        }
        val view = inflater.inflate(layoutId, container, false)
        didCreateView(view)
        setHasOptionsMenu(true)
        return view
    }

    override fun onAttach(view: View) {
        if (!injected || needsInjection()) {
            injected = true
            inject(controllerComponent)
        }
        super.onAttach(view)
    }

    /**
     * Calls plus on the application component on every read instead of caching the result.
     */
    val controllerComponent: ResourceVisitor
        get() = BaseApplication.instance.appComponent.plus(ModuleMarker())

    open fun needsInjection() = true

    open fun didCreateView(view: View) {
    }

    val drawerMenuProvider: DrawerHost? get() = activity as? DrawerHost

    val loadingProvider: LoadingProvider? get() = activity as? LoadingProvider

    val toolbarProvider: ToolbarProvider? get() = activity as? ToolbarProvider

    val isTopController: Boolean get() = router.isTopController(this)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // When the router has nothing left to pop, MainActivity is started and this
                // activity finishes. The item is reported as handled either way.
                if (!router.handleBack()) {
                    activity?.let {
                        AnkoInternals.internalStartActivity(it, MainActivity::class.java, arrayOf())
                    }
                    activity?.finish()
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
