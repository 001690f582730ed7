/*
 * Declares the main registration step, which uses the register layout and the register title.
 */
package app.injection.ui

import br.com.bramelor.R

class RegistrationController : RegistrationStepController(), ImageUploadMarker {

    override val layoutResId = R.layout.activity_register
    override val titleResId = R.string.title_activity_register

}
