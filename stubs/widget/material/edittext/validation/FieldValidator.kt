// Stand-in for the floating-label EditText library (widget.material.edittext): predicate validator.
package widget.material.edittext.validation

/**
 * A required field checked by [check]: an empty text is invalid, any other text is valid when
 * [check] accepts it. [errorMessage] is what the field shows otherwise.
 */
class FieldValidator(
    errorMessage: String,
    private val check: (CharSequence) -> Boolean
) : Validator(errorMessage) {

    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean = !isEmpty && check(text)
}
