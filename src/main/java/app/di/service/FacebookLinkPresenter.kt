/*
 * Links a Facebook login to the user's account on BramelorService. Construction registers a login
 * callback on the shared LoginManager through a private callback manager. doLogin starts the SDK
 * login, and the host must pass activity results to handleActivityResult for that callback to
 * fire. On success, associateAccount posts the current access token, stores the returned user as
 * the session's temporary user and emits it on accountObservable. Facebook errors and API failures
 * are both emitted on errorObservable.
 */
package app.di.service

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.log.AppLog
import br.com.bramelor.data.FacebookCredentials
import br.com.bramelor.data.User
import br.com.bramelor.data.BramelorService
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.AccessToken
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor

class FacebookLinkPresenter(val api: BramelorService,
                            val userSessionManager: UserSessionManager) {

    /**
     * Receives the SDK's activity results, and it only sees them through handleActivityResult.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private val disposables = CompositeDisposable()
    /**
     * Publish processors replay nothing, so only subscribers present at emission time get a user
     * or error.
     */
    private var accountProcessor = PublishProcessor.create<User>()
    private var errorProcessor = PublishProcessor.create<Throwable>()

    val accountObservable: Observable<User>
        get() = accountProcessor.toObservable()

    val errorObservable: Observable<Throwable>
        get() = errorProcessor.toObservable()

    /**
     * Reflects the SDK's current global token, so it can be true from an earlier login before
     * doLogin is called.
     */
    val isLogged: Boolean
        get() = AccessToken.getCurrentAccessToken() != null

    init {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {

                // Verifica se o login foi feito corretamente
                if (result != null) {
                    // The token is read back from AccessToken rather than taken from result.
                    associateAccount()
                }
            }

            override fun onCancel() {
                AppLog.logInfo(message = "login cancelled")
            }

            override fun onError(e: FacebookException?) {
                val msg = e?.message ?: "LoginManager error"

                // Logging happens even for a null exception, but only a non-null one is emitted.
                AppLog.logException("FBLink", Throwable(msg), "error " + e?.localizedMessage)

                if (e != null) {
                    errorProcessor.onNext(e)
                }
            }
        })
    }

    fun doLogin(activity: AppCompatActivity) {

        val permissions = listOf("email", "public_profile")
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        return callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Without a current token it returns silently, emitting neither a user nor an error.
     */
    fun associateAccount() {

        val token: String?
        val isLoggedIn = isLogged

        if (isLoggedIn) {
            val accessToken = AccessToken.getCurrentAccessToken()
            token = if (accessToken != null) accessToken.token else null

            if (token != null) {

                // The request runs on the IO scheduler, and results are delivered on the main
                // thread.
                val observable = api
                        .associateFacebook(FacebookCredentials(token))
                        .mapOrHandleError()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Consumer<User> {
                            override fun accept(user: User?) {
                                // The session is updated before emission, so subscribers already
                                // see the new temporary user.
                                userSessionManager.temporaryUser = user
                                accountProcessor.onNext(user)
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(throwable: Throwable?) {
                                errorProcessor.onNext(throwable)
                            }
                        })

                disposables.add(observable)
            }
        }
    }

}
