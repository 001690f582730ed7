/*
 * validate only registers fields with a FieldGroup; isValid runs that group's check, so call
 * validate first.
 */
package app.injection.common

import app.ui.fields.FieldGroup
import br.com.bramelor.feature.common.ui.CustomEditText

class FormValidator {

    private val fieldValidator = FieldGroup()

    fun validate(vararg fields: CustomEditText) {
        fieldValidator.setFields(*fields)
    }

    fun isValid() = fieldValidator.validate()
}
