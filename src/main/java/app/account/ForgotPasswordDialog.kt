/*
 * Shows a dialog that the user cannot dismiss by tapping outside it, asking for an email and
 * prefilled when one is given. Pressing Send calls onProceed with a ForgotPassword built from the
 * field, but only if the field validates.
 */
package app.account

import androidx.appcompat.app.AppCompatActivity
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.data.ForgotPassword
import br.com.bramelor.feature.common.ui.CustomEditText
import org.jetbrains.anko.alert

fun AppCompatActivity.showForgotPasswordDialog(email: String?, onProceed: (ForgotPassword) -> Unit) {

    // Declared outside the alert block so that the Send handler, which runs later, can read the
    // field found in customView.
    var emailField: CustomEditText? = null
    this.alert {
        this.title = getString(R.string.dialog_title_forgot_password)
        this.isCancelable = false

        customView = layoutInflater.inflate(R.layout.fragment_dialog_forgot_password, null).apply {
            emailField = findViewById(ViewIds.forgot_email)
            if (email != null) emailField?.setText(email)
        }

        positiveButton(R.string.btn_send) {
            // If the field is missing or invalid, onProceed is not called.
            if (emailField?.isValid() == true) {
                onProceed(ForgotPassword(emailField?.value))
            }
        }
        negativeButton(R.string.negative_button_text) {}
    }.show()
}
