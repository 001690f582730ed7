package br.com.bramelor.feature.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker.ScreenName
import app.splash.SplashScreenPresenter
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The launcher: tracks the splash screen and lets the presenter send the user on to the usage
 * screen, home or login.
 */
class SplashScreenActivity : AppCompatActivity() {

    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var presenter: SplashScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the presenter and tracker are set for the rest
        // of onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Tracked once per creation, not on every resume.
        analytics.trackScreen(ScreenName.SPLASH, this)
    }

    // Once started, so that the presenter checks for a usage in progress before it routes.
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen routes again.
        presenter.redirectFromSplashScreen(this)
    }

    override fun onDestroy() {
        // Releases the presenter before the activity goes.
        presenter.clear()
        super.onDestroy()
    }
}
