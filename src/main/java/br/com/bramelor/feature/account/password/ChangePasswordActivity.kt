/*
 * Lets the user change their password through two password fields that are validated together
 * before anything is sent. Typing shows or hides an eye icon, and tapping the icon switches the
 * field between masked and visible text. Saving sends the old and new values through the presenter
 * off the main thread. Success shows a dialog that closes the screen; a wrong current password
 * gets its own message, and any other error goes to the generic handler. Each subscription is kept
 * in compositeDisposable, which is cleared in onStop.
 */
package br.com.bramelor.feature.account.password

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error.ApiErrorNew
import br.com.bramelor.data.NewPassword
import app.extensions.handleApiError
import app.extensions.handleError
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.feature.common.ui.ToolbarActivity
import app.ui.fields.FieldGroup
import br.com.bramelor.feature.navigation.AppRouter
import app.analytics.setup.UserSessionManager
import app.account.password.ChangePasswordPresenter
import app.extensions.onTextChanged
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_change_password.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.yesButton

class ChangePasswordActivity : ToolbarActivity() {

    /**
     * Loaded in onCreate. viewPassword is shown while a field's text is visible, and hidePassword
     * while it is masked.
     */
    internal var viewPassword: Drawable? = null
    internal var hidePassword: Drawable? = null

    override val layoutId = R.layout.activity_change_password

    /**
     * Holds both password fields; save only continues when validate() returns true.
     */
    private val formValidator = FieldGroup()

    @Inject
    lateinit var appRouter: AppRouter
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var userSessionManager: UserSessionManager
    @Inject
    lateinit var changePasswordPresenter: ChangePasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the rest of
        // onCreate uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewPassword = ContextCompat.getDrawable(this, R.drawable.view_password)
        hidePassword = ContextCompat.getDrawable(this, R.drawable.hide_password)

        formValidator.setFields(oldPassword, newPassword)

        // Each listener keeps its eye icon visible only while its field has text.
        oldPassword.onTextChanged { afterTextOldPassword(oldPassword) }
        newPassword.onTextChanged { afterTextNewPassword(newPassword) }

        imageOldPassword.setOnClickListener { clickImageOldPassword() }
        imageNewPassword.setOnClickListener { clickImageNewPassword() }
        btn_save.setOnClickListener { save() }

    }

    override fun onResume() {
        super.onResume()

        analytics.trackScreen(ScreenTracker.ScreenName.TROCAR_SENHA, this)

        // This screen needs a temporary user in the session; without one, every resume redirects
        // to home.
        if (userSessionManager.temporaryUser == null) {
            appRouter.goToHome(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing disposes any request still pending, so its callbacks, including hideLoading,
        // never run for a save abandoned when the screen stops.
        compositeDisposable.clear()
    }

    internal fun save() {

        if (!formValidator.validate()) return

        showLoading()

        // subscribeOn moves the request onto the io scheduler, and observeOn delivers both
        // callbacks on the main thread, where the views are touched.
        val disposable = changePasswordPresenter
            .changePassword(NewPassword(oldPassword!!.value, newPassword!!.value))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                       hideLoading()
                       changePasswordSuccess()
                   }, { error ->
                       hideLoading()
                       // Only an ApiErrorNew whose message is INCORRECT_PASSWORD shows
                       // wrong_current_password; every other failure is passed to handleError.
                       if (error is ApiErrorNew && error.response.errorMessage == ApiErrorType.INCORRECT_PASSWORD) {
                           handleApiError(
                               error,
                               "[Mudar Senha] Senha incorreta",
                               R.string.wrong_current_password
                           ) {}
                       } else {
                           handleError(
                               this, error,
                               "Erro ao trocar senha", appRouter
                           )
                       }
                   })
        compositeDisposable.add(disposable)
    }

    fun changePasswordSuccess() {
        alert(R.string.dialog_message_update_password_success) {
            yesButton {
                it.dismiss()
                // The screen closes only after the user confirms the success dialog.
                finish()
            }
        }.show()
    }

    internal fun clickImageOldPassword() {
        // A visible field is masked and gets hidePassword; any other field is made visible and
        // gets viewPassword.
        if (isVisiblePasswordInputType(oldPassword!!.inputType)) {
            oldPassword!!.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
            imageOldPassword!!.setImageDrawable(hidePassword)
        } else {
            oldPassword!!.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            imageOldPassword!!.setImageDrawable(viewPassword)
        }

        // After inputType changes, the caret is placed after the last character.
        oldPassword!!.setSelection(oldPassword!!.value.length)
    }

    internal fun clickImageNewPassword() {
        if (isVisiblePasswordInputType(newPassword!!.inputType)) {
            newPassword!!.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
            imageNewPassword!!.setImageDrawable(hidePassword)
        } else {
            newPassword!!.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            imageNewPassword!!.setImageDrawable(viewPassword)
        }
        // Same caret placement as for the old password field.
        newPassword!!.setSelection(newPassword!!.value.length)
    }

    internal fun afterTextOldPassword(field: TextView) {
        // The field parameter is ignored; the check always reads oldPassword.
        if (oldPassword!!.value.isNotEmpty()) imageOldPassword!!.visibility = View.VISIBLE
        else imageOldPassword!!.visibility = View.GONE
    }

    internal fun afterTextNewPassword(field: TextView) {
        if (newPassword!!.value.isNotEmpty()) imageNewPassword!!.visibility = View.VISIBLE
        else imageNewPassword!!.visibility = View.GONE
    }

    /**
     * Only the class and variation bits are compared, so extra flags don't affect the result. For
     * example, 0x1 or 0x90 = 0x91 counts as visible, while the masked 0x81 does not.
     */
    private fun isVisiblePasswordInputType(inputType: Int): Boolean =
        (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
                (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)

}
