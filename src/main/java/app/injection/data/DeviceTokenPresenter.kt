/*
 * Registers this device's push token with the backend, but only while a temporary user session
 * exists. Without one, the returned Completable fails with Unauthorized and no token is requested.
 */
package app.injection.data

import android.content.Context
import app.extensions.mapOrHandleError
import app.notification.factory.PushTokenProvider
import app.analytics.setup.UserSessionManager
import br.com.bramelor.data.DeviceToken
import br.com.bramelor.data.Error
import br.com.bramelor.data.BramelorService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class DeviceTokenPresenter(context: Context,
                           val api: BramelorService,
                           val pushNotificationTokenPresenter: PushTokenProvider,
                           val userSessionManager: UserSessionManager) {

    fun registerPushToken(): Completable {
        userSessionManager.temporaryUser?: return Completable.error(Error.Unauthorized())

        // The token lookup runs on the io scheduler, and each emitted token goes through
        // registerToken; the result completes once those registrations complete.
        return pushNotificationTokenPresenter.token()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { registerToken(it) }
    }

    private fun registerToken(token: String): Completable =
            api.registerDevice(DeviceToken(token))
                    .mapOrHandleError()
                    .ignoreElements()

}
