/*
 * Shows the Facebook login button and turns the login presenter's results into actions on the host
 * activity. In onViewCreated, dependencies are injected, the button is set up through the
 * presenter, and the presenter's authentication and error streams are subscribed. A result is
 * handed to LoginActivity, which handles it and then finishes login. An error shows a dialog and
 * hides the host's loading indicator. Activity results go to the presenter's callback manager, and
 * the subscriptions and presenter are cleared in onDetach.
 */
package app.di.service

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.setup.UserSessionManager
import app.extensions.handleApiError
import app.extensions.handleError
import app.ids.ViewIds
import br.com.bramelor.feature.common.loading.LoadingProvider
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.Error.ApiErrorNew
import br.com.bramelor.feature.login.LoginActivity
import com.facebook.login.widget.LoginButton
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

open class FacebookLoginFragment : Fragment() {

    /**
     * Cleared rather than disposed in onDetach, so it can accept subscriptions again later.
     */
    internal val disposable = CompositeDisposable()
    /**
     * Both lateinit fields are set by injection in onViewCreated, and reading them earlier throws.
     */
    lateinit var facebookLoginPresenter: FacebookLoginPresenter
    lateinit var userSessionManager: UserSessionManager

    internal open fun bindObservables() {

        var observable = facebookLoginPresenter
                .authObservable
                .subscribe(object : Consumer<AuthenticationResult> {
                    override fun accept(authenticationResult: AuthenticationResult) {

                        // The nullable cast yields null once detached, but any attached host must
                        // be a LoginActivity.
                        val loginActivity = activity as LoginActivity?
                        if (loginActivity != null) {
                            loginActivity.handleAuthentication(authenticationResult)
                            loginActivity.finishLogin()
                        }
                    }
                }, LoginNoOpErrorConsumer)
        disposable.add(observable)

        observable = facebookLoginPresenter
                .errorObservable
                .subscribe(object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable?) {

                        val currentActivity = activity
                        if (currentActivity != null) {

                            // Only an API error whose message is USER_NOT_FOUND gets the dedicated
                            // dialog, and every other error, including null, goes to the generic
                            // handler.
                            if (throwable is ApiErrorNew &&
                                    throwable.response.errorMessage == ApiErrorType.USER_NOT_FOUND) {

                                currentActivity.handleApiError(
                                        throwable,
                                        "[FB Login] Não existe conta Movexa associado",
                                        R.string.facebook_error_login,
                                        onAccept = EmptyAction)

                                // Facebook logout runs immediately rather than on dialog
                                // acceptance, since onAccept is EmptyAction.
                                userSessionManager.facebookLogout()
                            } else {
                                currentActivity.handleError(
                                        currentActivity,
                                        throwable,
                                        "Logando com conta Facebook",
                                        null)
                            }

                            // The progress indicator is hidden after either error path, only if
                            // the host implements LoadingProvider.
                            val hasProgress = activity as LoadingProvider?
                            if (hasProgress != null) {
                                hasProgress.hideLoading()
                            }
                        }
                    }
                }, ErrorNoOpConsumer)
        disposable.add(observable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_facebook_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must come before the presenter is used below, otherwise the lateinit fields
        // are unset.
        AndroidSupportInjection.inject(this)

        super.onViewCreated(view, savedInstanceState)

        //Configure login button
        val loginButton = view.findViewById<LoginButton>(ViewIds.facebookLoginButton)

        facebookLoginPresenter.setupLoginButton(loginButton, this)

        bindObservables()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forwarding, the presenter's callbacks never receive the login result.
        facebookLoginPresenter.callbackManager.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Subscriptions outlive the view and are only released in onDetach.
     */
    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onDetach() {
        // The fragment's own subscriptions are cleared before the presenter's state.
        disposable.clear()

        facebookLoginPresenter.clear()

        super.onDetach()
    }
}
