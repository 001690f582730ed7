/*
 * Creates a new PersonalDataFragment on each call, for the PERSONAL_DATA step.
 */
package app.injection.ui

import app.injection.identity.PersonalDataFragment

object PersonalDataStepFactory : () -> PersonalDataFragment {
    override fun invoke(): PersonalDataFragment {
        return PersonalDataFragment()
    }
}
