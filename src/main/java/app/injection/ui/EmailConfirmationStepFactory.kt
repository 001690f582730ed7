/*
 * Creates a new EmailConfirmationController on each call, for the EMAIL_CONFIRMATION step of the
 * flow.
 */
package app.injection.ui

import app.registration.email.EmailConfirmationController

object EmailConfirmationStepFactory : () -> EmailConfirmationController {
    override fun invoke(): EmailConfirmationController {
        return EmailConfirmationController()
    }
}
