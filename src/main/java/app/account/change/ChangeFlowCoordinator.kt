/*
 * Runs a Conductor navigation flow for changing an account's email or phone. start attaches a
 * Router to the activity's container and, on first launch, makes the entry screen for the given
 * ChangeType the root. goToEmailChange and goToPhoneChange push the matching check screen with
 * horizontal transitions. Each controller created here receives this coordinator.
 */
package app.account.change

import android.os.Bundle
import android.view.ViewGroup
import app.account.ContactInfo
import app.account.checkphone.ChangePhoneController
import app.account.checkphone.CheckNewPhoneController
import app.account.email.ChangeEmailController
import app.account.email.CheckNewEmailController
import br.com.bramelor.feature.account.change.AccountChangeActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

class ChangeFlowCoordinator {
    /**
     * Set in start, and reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var router: Router

    fun start(
        activity: AccountChangeActivity,
        container: ViewGroup,
        type: ContactInfo.ChangeType,
        savedInstanceState: Bundle?
    ) {
        // Passing savedInstanceState lets Conductor restore the earlier backstack after
        // recreation, which is why the root check follows.
        router = Conductor.attachRouter(activity, container, savedInstanceState)

        // only set up the first screen when the router has no root yet
        if (!router.hasRootController()) {
            val rootController = when (type) {
                ContactInfo.ChangeType.EMAIL -> ChangeEmailController().apply {
                    this.coordinator = this@ChangeFlowCoordinator
                }
                ContactInfo.ChangeType.PHONE -> ChangePhoneController().apply {
                    this.coordinator = this@ChangeFlowCoordinator
                }
            }

            // RELEASE_DETACH releases the root's view whenever it is detached, for example while a
            // check screen is pushed over it.
            rootController.retainViewMode = Controller.RetainViewMode.RELEASE_DETACH
            router.setRoot(
                RouterTransaction.with(rootController).tag("Root")
            )
        }
    }

    fun goToEmailChange(newEmail: String) {
        val controller = CheckNewEmailController(CheckNewEmailController.createArgs(newEmail))
        controller.setCoordinator(this)
        val transaction = RouterTransaction.with(controller)
        transaction.pushChangeHandler(HorizontalChangeHandler())
        transaction.popChangeHandler(HorizontalChangeHandler())
        router.pushController(transaction)
    }

    fun goToPhoneChange(newPhone: String) {
        val controller = CheckNewPhoneController(CheckNewPhoneController.newInstance(newPhone))
        controller.coordinator = this
        val transaction = RouterTransaction.with(controller)
        transaction.pushChangeHandler(HorizontalChangeHandler())
        transaction.popChangeHandler(HorizontalChangeHandler())
        router.pushController(transaction)
    }

    /**
     * True only when the top of the backstack is one of the two check screens, and false for the
     * entry screens or an empty backstack.
     */
    fun isOnChangeScreen() = getCurrentController() is CheckNewEmailController || getCurrentController() is CheckNewPhoneController

    fun getCurrentController(): Controller? {
        return router.backstack.lastOrNull()?.controller
    }

    /**
     * Returns router.handleBack, so true means the router consumed the back press, for example by
     * popping a check screen, and false leaves it to the activity.
     */
    fun hasBackstack(): Boolean {
        return router.handleBack()
    }
}
