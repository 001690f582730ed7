package app.di.transition

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import e.d.a.i_2
import e.d.a.k.b_2
import e.d.a.k.c_2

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
        // The first controller becomes the root, tagged "Root" so later calls can find it.
        if (!router.j()) {
            router.d(i_2.a(controller).a("Root"))
        } else if (router.b("Root") == controller) {
            router.o()
        } else if (router.contains(controller)) {
            // Matches by class, not instance, so an equal-class entry already in the backstack is
            // returned to rather than pushed again.
            router.a(router.backstack.map { it.a() }.first { it.javaClass == controller.javaClass })
        } else if (!router.isTopController(controller)) {
            pushController(controller, animationType, removePreviousFromBackstack)
        }
        // The update callback runs in every branch, including when nothing was pushed.
        if (update != null) update(controller)
    }

    fun pushController(controller: Controller,
                       animationType: PushAnimationType? = PushAnimationType.FADE,
                       removePreviousFromBackstack: Boolean = false,
                       update: ((controller: Controller) -> Unit)? = null) {
        // Drops the current top first, so the new controller replaces it rather than stacking.
        if (removePreviousFromBackstack) {
            router.n()
        }

        // The push and pop transitions share the same type; any type other than SLIDE, including
        // null, uses the fade one.
        router.a(i_2.a(controller)
                .b(when (animationType) {
                    PushAnimationType.SLIDE -> c_2(removePreviousFromBackstack)
                    else -> b_2(removePreviousFromBackstack)
                })
                .a(when (animationType) {
                    PushAnimationType.SLIDE -> c_2()
                    else -> b_2()
                }))

        if (update != null) update(controller)
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        router.a(requestCode, resultCode, data)
    }
}
