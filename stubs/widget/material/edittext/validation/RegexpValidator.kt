// Stand-in for the floating-label EditText library (widget.material.edittext): regular-expression validator.
package widget.material.edittext.validation

import java.util.regex.Pattern

/** Valid when the whole text matches [regex], e.g. "^\\d{4}$" for a four-digit code. */
class RegexpValidator(errorMessage: String, regex: String) : Validator(errorMessage) {

    private val pattern: Pattern = Pattern.compile(regex)

    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean = pattern.matcher(text).matches()
}
