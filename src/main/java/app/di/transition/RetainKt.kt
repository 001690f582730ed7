package app.di.transition

import com.bluelinelabs.conductor.Controller

/** True when the cached controller has to be created again. */
val Controller?.isInvalid: Boolean
    get() = this == null || isDestroyed || isBeingDestroyed


/**
 * Marks the controller to be retained on detach and returns it so the call can be chained before
 * caching.
 */
fun <V  : Controller> V.retainDetach(): V {
    setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH)
    return this
}
