package app.di.transition

import e.d.a.d_2

/** True when the cached controller has to be created again. */
val BaseController?.isInvalid: Boolean
    get() = this == null || U() || V()


/**
 * Marks the controller to be retained on detach and returns it so the call can be chained before
 * caching.
 */
fun <V  : BaseController> V.retainDetach(): V {
    a(d_2.f_2.RETAIN_DETACH)
    return this
}
