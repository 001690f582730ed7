// Stand-in for the floating-label EditText library (widget.material.edittext): validator base.
package widget.material.edittext.validation

/**
 * One rule for the text of a [widget.material.edittext.FloatingLabelEditText]; [errorMessage] is
 * shown on the field when [isValid] answers false.
 */
abstract class Validator(var errorMessage: String) {

    /** [isEmpty] tells whether [text] has no characters, so rules can treat blank fields apart. */
    abstract fun isValid(text: CharSequence, isEmpty: Boolean): Boolean
}
