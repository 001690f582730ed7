/*
 * Creates a new PaymentChoiceController for the PAYMENT_METHOD step, where the flow branches.
 */
package app.injection.ui

import app.injection.service.PaymentChoiceController

object PaymentMethodStepFactory : () -> PaymentChoiceController {
    override fun invoke(): PaymentChoiceController {
        return PaymentChoiceController()
    }
}
