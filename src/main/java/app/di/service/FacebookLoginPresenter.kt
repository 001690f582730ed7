/*
 * Connects the Facebook SDK login flow to the app's backend and reports the results as Rx streams.
 * When the login button succeeds, its callback does one of two things. If the passed fragment is a
 * FacebookLoginFragment, login sends the current Facebook token to the backend. Otherwise,
 * requestUserProfile reads the name and email from the Graph API. Results and errors go out
 * through PublishProcessors, so a subscriber only receives items emitted after it subscribes.
 * clear disposes only the pending backend calls held in the shared CompositeDisposable.
 */
package app.di.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.FacebookCredentials
import br.com.bramelor.data.FacebookUser
import br.com.bramelor.data.User
import br.com.bramelor.data.BramelorService
import app.extensions.mapOrHandleError
import br.com.bramelor.feature.common.loading.LoadingProvider
import app.log.AppLog
import app.analytics.setup.UserSessionManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginPresenter(
    val context: Context,
    val api: BramelorService,
    val userSessionManager: UserSessionManager
) {
    /**
     * Passed to registerCallback, so the SDK delivers login results through this manager to the
     * button's callback.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    private val authProcessor = PublishProcessor.create<AuthenticationResult>()
    /**
     * Each read builds a new Observable over the same processor, and earlier emissions are not
     * replayed.
     */
    val authObservable: Observable<AuthenticationResult>
        get() = authProcessor.toObservable()

    private val errorProcessor = PublishProcessor.create<Throwable>()
    val errorObservable: Observable<Throwable>
        get() = errorProcessor.toObservable()

    private val userProcessor = PublishProcessor.create<FacebookUser>()
    val userObservable: Observable<FacebookUser>
        get() = userProcessor.toObservable()

    private val accountProcessor = PublishProcessor.create<User>()

    /**
     * Holds only the backend login subscriptions; Graph profile requests are not tracked here.
     */
    private val disposable = CompositeDisposable()

    /**
     * Checks only that the SDK holds a token, not whether that token has expired.
     */
    val isLogged: Boolean get() = AccessToken.getCurrentAccessToken() != null

    /**
     * Does nothing when isLogged is false, so no user and no error is emitted.
     */
    fun requestUserProfile() {
        if (isLogged) {
            val accessToken = AccessToken.getCurrentAccessToken()

            val parameters = Bundle()
            parameters.putString("fields", "id, name, email")
            val request = GraphRequest.newMeRequest(
                    accessToken,
                    object : GraphRequest.GraphJSONObjectCallback {
                        override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse) {
                            // A Graph error is only logged, so subscribers get no emission on
                            // either userObservable or errorObservable.
                            if (response.error != null) {
                                val errorMessage = response.error?.errorMessage
                                val cause = Throwable(errorMessage)
                                AppLog.logException(
                                        "FBProfile",
                                        cause,
                                        "Facebook create account error " + response.error
                                                .errorMessage
                                )
                            } else {
                                accessToken?.let {
                                    // A missing key makes getString throw JSONException, which
                                    // leaves the empty string, so the user is still emitted;
                                    // without an email permission, for example, email stays "".
                                    var name = ""
                                    try {
                                        name = jsonObject!!.getString("name")
                                    } catch (ex: JSONException) {
                                    }

                                    var email = ""
                                    try {
                                        email = jsonObject!!.getString("email")
                                    } catch (ex: JSONException) {
                                    }

                                    val user = FacebookUser(accessToken.token, name, email)
                                    userProcessor.onNext(user)
                                }
                            }
                        }
                    }
            )
            request.parameters = parameters
            // The callback runs later, so the result reaches subscribers asynchronously after this
            // method returns.
            request.executeAsync()
        }
    }

    fun setupLoginButton(loginButton: LoginButton, fragment: Any) {
        // The email permission is what lets the Graph request return the email field.
        loginButton.setReadPermissions("email", "public_profile")
        loginButton.registerCallback(
                callbackManager, object : FacebookCallback<LoginResult> {

            override fun onSuccess(loginResult: LoginResult?) {
                // A null result is ignored without logging or emitting anything.
                if (loginResult != null) {
                    // fragment is typed Any, so this type check alone decides between backend
                    // login and a bare profile request.
                    if (fragment is FacebookLoginFragment) {
                        // login casts fragment to Fragment and its activity to LoadingProvider to
                        // show loading.
                        fragment.let { login(it) }
                    } else {
                        requestUserProfile()
                    }
                }
            }

            override fun onCancel() {
                AppLog.logInfo(message = "login cancelled")
            }

            override fun onError(exception: FacebookException?) {
                val message = exception?.message ?: "FB login error"
                AppLog.logException("FBLogin", Throwable(message), "error " + exception?.localizedMessage)
                // A null exception is logged under the fallback message and not emitted.
                if (exception != null) {
                    errorProcessor.onNext(exception)
                }
            }
        }
        )
    }

    fun clear(){
        // clear disposes the current subscriptions and keeps the container usable for later login
        // calls.
        disposable.clear()
    }

    fun login(fragment: Any) {
        if (isLogged) {
            val accessToken = AccessToken.getCurrentAccessToken()
            // Needs a token string. The fragment must be a Fragment, and its activity, if
            // attached, must implement LoadingProvider, otherwise the casts throw.
            accessToken?.token?.let { accessTokenStr ->
                ((fragment as Fragment).activity as LoadingProvider?)?.showLoading()
                // subscribeOn puts the request and the doOnNext session save on the io scheduler.
                // observeOn then delivers the result or error to the processors on the main
                // thread.
                val disposableTemp = api
                        .facebookLogin(FacebookCredentials(accessTokenStr))
                        .mapOrHandleError()
                        .doOnNext{authentication ->
                            userSessionManager.saveAuthentication(authentication, context)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { authProcessor.onNext(it) },
                                { errorProcessor.onNext(it) }
                        )
                // Kept so that clear can cancel a call that is still pending.
                disposable.add(disposableTemp)
            }
        }
    }

    companion object


}
