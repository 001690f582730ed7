/*
 * Creates a new PhoneConfirmationController on each call, for the SMS_CONFIRMATION step.
 */
package app.injection.ui

import app.injection.identity.PhoneConfirmationController

object SmsConfirmationStepFactory : () -> PhoneConfirmationController {
    override fun invoke(): PhoneConfirmationController {
        return PhoneConfirmationController()
    }
}
