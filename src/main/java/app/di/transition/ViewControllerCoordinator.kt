/*
 * Attaches a Conductor Router to an activity's container and decides how a controller reaches the
 * screen. setReplaceOrUpdateTopController has four outcomes: set the controller as root, pop back
 * to root, cut the backstack back to an existing controller of the same class, or push it.
 * pushController does the push with a fade or slide animation and can replace the current
 * controller. Both methods then run the optional update callback on the passed controller, and
 * handleResult forwards activity results to the router.
 */
package app.di.transition

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

class ViewControllerCoordinator(val router: Router) {
    constructor(activity: AppCompatActivity, containerId: Int, savedInstanceState: Bundle?)
            : this(Conductor.attachRouter(
            activity,
            activity.findViewById<ViewGroup>(containerId),
            savedInstanceState
    ))

    enum class PushAnimationType {
        FADE, SLIDE
    }

    fun setReplaceOrUpdateTopController(controller: Controller,
                             animationType: PushAnimationType? = PushAnimationType.FADE,
                             removePreviousFromBackstack: Boolean = false,
                             update: ((controller: Controller) -> Unit)? = null) {
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(controller).tag("Root"))
        } else if (router.getControllerWithTag("Root") == controller) {
            router.popToRoot()
        } else if (router.contains(controller)) {
            val backstack = router.backstack
            // Keeps the first entry of the same class and drops everything above it, with no
            // change handler. For example, with [A, B, C] and a new B, index is 1 and [A, B]
            // remains. The passed instance is not added.
            val index = backstack.indexOfFirst { it.controller.javaClass == controller.javaClass }
            router.setBackstack(backstack.subList(0, index + 1).toList(), null)
        } else if (!router.isTopController(controller)) {
            pushController(controller, animationType, removePreviousFromBackstack)
        }
        // Runs in every branch, even when the backstack is left unchanged. It receives the passed
        // controller even when an earlier instance of its class stays on the backstack.
        if (update != null) update(controller)
    }

    fun pushController(controller: Controller,
                       animationType: PushAnimationType? = PushAnimationType.FADE,
                       removePreviousFromBackstack: Boolean = false,
                       update: ((controller: Controller) -> Unit)? = null) {
        // Popping first makes the new controller take the current one's place instead of stacking
        // above it.
        if (removePreviousFromBackstack) {
            router.popCurrentController()
        }

        router.pushController(RouterTransaction.with(controller)
                .popChangeHandler(when (animationType) {
                    PushAnimationType.SLIDE -> HorizontalChangeHandler(removePreviousFromBackstack)
                    else -> FadeChangeHandler(removePreviousFromBackstack)
                })
                .pushChangeHandler(when (animationType) {
                    PushAnimationType.SLIDE -> HorizontalChangeHandler()
                    else -> FadeChangeHandler()
                }))

        if (update != null) update(controller)
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        router.onActivityResult(requestCode, resultCode, data)
    }
}
