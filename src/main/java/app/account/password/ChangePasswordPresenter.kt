/*
 * Sends a new password to the service and, for each authentication result it emits, stores that
 * result through the session manager before passing it on to the caller's subscriber.
 */
package app.account.password

import android.content.Context
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.NewPassword
import br.com.bramelor.data.BramelorService
import io.reactivex.Observable

class ChangePasswordPresenter(
    val context: Context,
    val api: BramelorService,
    val userSessionManager: UserSessionManager
) {
    fun changePassword(newPassword: NewPassword) : Observable<AuthenticationResult>
            = api.changePassword(newPassword)
            .mapOrHandleError()
            .doOnNext { userSessionManager.saveAuthentication(it, context)  }
}
