package br.com.bramelor.feature.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.account.showForgotPasswordDialog
import app.analytics.setup.AnalyticsInitializer
import app.analytics.setup.UserSessionManager
import app.extensions.backgroundThenMain
import app.extensions.handleError
import app.extensions.showAlertMessage
import app.feature.login.LoginPresenter
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.R
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.Credentials
import br.com.bramelor.data.Error
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
import br.com.bramelor.feature.common.ui.ToolbarActivity
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.feature.splash.SplashScreenActivity
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * Signs a member in with e-mail and password (or Facebook, through the FacebookLoginFragment of
 * the layout, which calls [handleAuthentication] and [finishLogin]); also asks for a password
 * reset and leads to the registration.
 */
class LoginActivity : ToolbarActivity() {

    @Inject
    lateinit var loginPresenter: LoginPresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var router: AppRouter

    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var analyticsInitializer: AnalyticsInitializer

    override val layoutId: Int = R.layout.activity_login

    private val emailField: CustomEditText get() = findViewById(R.id.email)
    private val passwordField: CustomEditText get() = findViewById(R.id.password)
    private val loginButton: ProgressButton get() = findViewById(R.id.btnLogin)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the base class skips its own injection.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_login)

        // The registration sends a member whose e-mail already has an account here, prefilled.
        if (savedInstanceState == null) {
            // Only on first creation; a recreated screen keeps what the field holds.
            intent.getStringExtra(EXTRA_USER_EMAIL)?.let { emailField.setText(it) }
        }

        loginButton.setOnClickListener { login() }
        findViewById<TextView>(R.id.forgotPassword).setOnClickListener { forgotPassword() }
        findViewById<TextView>(R.id.btnRegister).setOnClickListener { router.goToRegister(this) }
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(ScreenTracker.ScreenName.LOGIN, this)
    }

    private fun login() {
        // Both validators run, so each invalid field shows its own message.
        val emailValid = emailField.validate()
        if (!emailValid || passwordField.value.isEmpty()) {
            // An invalid e-mail already shows its own message, so this alert is only for an empty
            // password.
            if (emailValid) showAlertMessage(R.string.login_fields_required)
            return
        }

        // The button is disabled while loading, so the login cannot be sent twice.
        loginButton.isLoading = true
        loginPresenter.login(Credentials(emailField.value, passwordField.text.toString()))
            .backgroundThenMain()
            .subscribe({
                loginButton.isLoading = false
                // The member is identified before the screen closes or goes home.
                handleAuthentication(it)
                finishLogin()
            }, {
                loginButton.isLoading = false
                if (it is Error.Unauthorized) {
                    // The login itself was refused: wrong e-mail or password.
                    showAlertMessage(R.string.login_invalid_credentials)
                } else {
                    handleError(this, it, "[Login] Erro ao entrar com e-mail e senha")
                }
            })
            .addTo(compositeDisposable)
    }

    private fun forgotPassword() {
        // The dialog is prefilled with the e-mail only when one was typed.
        showForgotPasswordDialog(emailField.value.takeIf { it.isNotEmpty() }) { forgotPassword ->
            showLoading()
            loginPresenter.passwordReset(forgotPassword)
                .backgroundThenMain()
                .subscribe({ email ->
                    hideLoading()
                    showAlertMessage(R.string.login_password_reset_sent, R.string.dialog_title_forgot_password)
                    // The field then shows the address the reset was sent to.
                    emailField.setText(email)
                }, {
                    hideLoading()
                    handleError(this, it, "[Login] Erro ao pedir nova senha")
                })
                .addTo(compositeDisposable)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook button starts its login from the activity; the fragment's callback manager
        // has to see the answer.
        supportFragmentManager.findFragmentById(R.id.facebookLogin)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The session is already stored by the presenter that signed in; here the member is
     * identified to analytics and crash reports.
     */
    fun handleAuthentication(authenticationResult: AuthenticationResult) {
        // Falls back to the stored session when the result carries no user.
        val user = authenticationResult.user ?: userSessionManager.user
        analytics.identify(
            id = user?.id.toString(),
            email = user?.email,
            fullName = user?.fullName,
            context = this
        )
        analyticsInitializer.setUserDetails(id = user?.id, email = user?.email, name = user?.fullName)
    }

    /**
     * A screen that asked for the login gets RESULT_OK and goes on; opened from the launcher or
     * on its own, the login leads home.
     */
    fun finishLogin() {
        // Hides an overlay that may still be showing from an earlier request.
        hideLoading()
        // Set before either branch, so a caller that started this for a result gets RESULT_OK.
        setResult(Activity.RESULT_OK)
        // callingActivity is null unless this screen was started for a result.
        val caller = callingActivity?.className
        // Opened by the splash or on its own, the login goes home instead of back.
        if (caller == null || caller == SplashScreenActivity::class.java.name) {
            router.goToHome(this)
        } else {
            finish()
        }
    }

    companion object {
        /** The e-mail the login field starts with. */
        const val EXTRA_USER_EMAIL = "userEmail"
    }
}
