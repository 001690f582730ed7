/*
 * Backstack helpers for a Conductor Router. Matches compare controller classes, not instances, so
 * any two controllers of one class count as the same.
 */
package app.di.transition

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router

fun Router.topController(): Controller? = backstack.lastOrNull()?.controller

fun Router.isTopController(controller: Controller) = (topController()?.javaClass == controller.javaClass)
fun Router.contains(controller: Controller): Boolean = backstack
        .map { it.controller }
        .firstOrNull { it.javaClass == controller.javaClass } != null
