/*
 * Groups text fields so that they can be validated together. setFields replaces the whole list.
 */
package app.ui.fields

import br.com.bramelor.feature.common.ui.CustomEditText

class FieldGroup {

    var fields: List<CustomEditText> = ArrayList()

    fun setFields(vararg fields: CustomEditText) {
        this.fields = fields.asList()
    }

    // Checks every field and focuses the first invalid one.
    fun validate(): Boolean {
        var allValidaded = true
        // isValid still runs on each field after a failure. An empty group returns true.
        fields.forEach {
            if (!it.isValid()) {
                if (allValidaded) it.requestFocus()
                allValidaded = false
            }
        }
        return allValidaded
    }
}
