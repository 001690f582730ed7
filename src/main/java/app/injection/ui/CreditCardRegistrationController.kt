/*
 * Declares the credit card registration step, which uses the shared register layout and the
 * new-credit-card title.
 */
package app.injection.ui

import br.com.bramelor.R

class CreditCardRegistrationController : RegistrationStepController(), ImageUploadMarker {
    override val layoutResId = R.layout.activity_register
    override val titleResId = R.string.title_activity_new_creditcard
}
