/*
 * Creates a new WelcomeController on each call, for WELCOME, the default starting step.
 */
package app.injection.ui

import app.registration.email.WelcomeController

object WelcomeStepFactory : () -> WelcomeController {
    override fun invoke(): WelcomeController {
        return WelcomeController()
    }
}
