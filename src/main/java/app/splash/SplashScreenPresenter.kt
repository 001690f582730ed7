/*
 * Decides where the app goes after the splash screen. It may log a first-open event with the
 * current location. It then checks the temporary user's usage state with a ten-second timeout. The
 * result either opens the usage screen or goes through redirect, which sends user details to
 * analytics and routes to login or home. The subscription lives in the shared disposable, which
 * clear() releases.
 */
package app.splash

import androidx.appcompat.app.AppCompatActivity
import app.analytics.setup.AnalyticsInitializer
import app.analytics.setup.UserSessionManager
import app.di.context.LocationController
import app.di.context.LocationConverter
import app.extensions.isAtLeastStarted
import app.extensions.addToDisposable
import app.extensions.backgroundThenMain
import app.injection.core.AnalyticsTracker
import app.injection.core.SegmentAnalytics
import app.log.AppLog
import app.preferences.AppPreferences
import app.usage.UsageRepository
import br.com.bramelor.data.User
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.navigation.AppRouter
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashScreenPresenter @Inject constructor(
        val appRouter: AppRouter,
        val analytics: AnalyticsTracker,
        val prefs: AppPreferences,
        val userSessionManager: UserSessionManager,
        val usageRepository: UsageRepository,
        val locationController: LocationController,
        val integrationManager: AnalyticsInitializer) {

    val disposable = CompositeDisposable()
    /**
     * Stops the flow from running twice. Nothing here resets it, so every later call returns
     * early.
     */
    private var redirecting: Boolean = false

    fun clear() {
        disposable.clear()
    }

    fun redirectFromSplashScreen(activity: AppCompatActivity?) {
        // An activity that has not yet started goes straight to redirect, with no user and request
        // code 0. This skips the guard flag and the usage check.
        activity?.let { context ->
            if (!context.isAtLeastStarted()) {
                redirect(activity = context)
                return
            }
        }
        if (redirecting)
            return
        redirecting = true

        // The first-open event is sent once, then the preference is turned off so later launches
        // skip it.
        if (appRouter.shouldShowOnboarding) {
            analytics.trackNamed(
                    SegmentAnalytics.LocationEvent.EventName.FIRST_OPEN_APP.name,
                    LocationConverter.convert(locationController.location))
            prefs.shouldShowOnboarding = false
        }

        val user: User? = userSessionManager.temporaryUser
        // With no temporary user, the elvis branch skips the usage check and redirects at once.
        user?.apply {
            usageRepository
                    .checkUsage()
                    .timeout(10, TimeUnit.SECONDS)
                    .backgroundThenMain()
                    .subscribe({
                        // True goes through redirect with MainActivity's request code; false opens
                        // the usage screen.
                        if (it) {
                            this@SplashScreenPresenter.redirect(user, activity, MainActivity.REQUEST_CODE)
                        } else {
                            this@SplashScreenPresenter.appRouter.goToUsage(activity)
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        // Errors, the timeout included, still end in the normal redirect.
                        AppLog.logException(
                                throwable = throwable,
                                message = "Erro em checagem de uso")
                        this@SplashScreenPresenter.redirect(user, activity, MainActivity.REQUEST_CODE)
                    })
                    .addToDisposable(disposable)
        } ?: redirect(user, activity, MainActivity.REQUEST_CODE)

    }

    /**
     * Identifies the user to analytics only when both email and full name are known. The
     * integration manager gets the details either way, possibly as nulls.
     */
    private fun redirect(user: User? = null, activity: AppCompatActivity?, requestCode: Int = 0) {
        val email = user?.email
        val fullName = user?.fullName
        val userId = user?.id.toString()
        if (email != null && fullName != null) {
            analytics.identify(
                    id = userId,
                    fullName = fullName,
                    email = email,
                    context = activity)
        }
        integrationManager.setUserDetails(
                id = user?.id,
                email = email,
                name = fullName)
        // The router's userNull flag decides between login and home, not the user passed in here.
        if (appRouter.userNull) {
            appRouter.goToLogin(activity!!, requestCode)
        } else
            appRouter.goToHome(activity)
    }
}
