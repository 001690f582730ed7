/*
 * Wraps the login and password-reset calls to BramelorService. Login saves the session and
 * registers the push token before it emits the result. Reset emits the email the request was made
 * for.
 */
package app.feature.login

import android.content.Context
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.injection.data.DeviceTokenPresenter
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.Credentials
import br.com.bramelor.data.ForgotPassword
import br.com.bramelor.data.BramelorService
import io.reactivex.Observable

class LoginPresenter(
        val context: Context,
        val api: BramelorService,
        val userSessionManager: UserSessionManager,
        val deviceTokenPresenter: DeviceTokenPresenter
) {
    fun login(credentials: Credentials): Observable<AuthenticationResult> = api.login(credentials)
            .mapOrHandleError()
            .doOnNext { userSessionManager.saveAuthentication(it, context) }
            .flatMap { deviceTokenPresenter.registerPushToken().toSingleDefault(it).toObservable() }

    fun passwordReset(forgotPassword: ForgotPassword): Observable<String> =
        api.resetPassword(forgotPassword)
            .mapOrHandleError()
            .map { forgotPassword.email }
}
