/*
 * Attaches a Conductor router to the refuelling activity's container and installs a
 * RefuellingController as its root, with this object as the controller's coordinator. attach must
 * run before any other method, since router is lateinit. setRootScreen pushes the more-info
 * screen, and hasRootController hands back handling to the router.
 */
package app.refuel.view

import android.os.Bundle
import android.view.ViewGroup
import br.com.bramelor.feature.usage.refuel.RefuellingActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

class RefuellingRouter {
  lateinit var router : Router

  fun attach(activity : RefuellingActivity, container : ViewGroup, savedInstanceState : Bundle?) {
    router = Conductor.attachRouter(activity, container, savedInstanceState)
    // On restore, the router rebuilds its stack from savedInstanceState, so setting a root here
    // would duplicate it.
    if (!router.hasRootController()) {
      val controller = RefuellingController().apply {
        coordinator = this@RefuellingRouter
        // The controller's view is released whenever it detaches, not kept for reuse.
        setRetainViewMode(Controller.RetainViewMode.RELEASE_DETACH)
      }
      router.setRoot(RouterTransaction.with(controller))
    }
  }

  fun setRootScreen() {
    val screen = RouterTransaction.with(RefuellingMoreInfoController())
    screen.pushChangeHandler(HorizontalChangeHandler())
    screen.popChangeHandler(HorizontalChangeHandler())
    router.pushController(screen)
  }

  fun hasRootController(): Boolean {
    // Returns true only if the router consumed the back press, for example by popping the
    // more-info screen.
    return router.handleBack()
  }
}
