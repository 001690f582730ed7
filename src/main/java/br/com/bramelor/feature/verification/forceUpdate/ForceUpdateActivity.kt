/*
 * Shows a blocking screen saying the app must be updated, with the required version set against
 * the current one passed in the intent. It records screen and event analytics, and the update
 * button sends the user to the Play Store.
 */
package br.com.bramelor.feature.verification.forceUpdate

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import br.com.bramelor.R
import app.extensions.htmlStringToSpanned
import app.injection.core.AnalyticsTracker
import app.injection.core.SegmentAnalytics
import app.injection.core.ScreenTracker
import app.extensions.getFromBundle
import br.com.bramelor.feature.navigation.AppRouter
import dagger.android.AndroidInjection
import javax.inject.Inject

class ForceUpdateActivity : AppCompatActivity() {

    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var appRouter: AppRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields are set before anything
        // below reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)

        val requiredVersion = "4.0.4"
        // Falls back to "-" when the launching intent carries no appVersion extra.
        val currentVersion = getFromBundle("appVersion", intent.extras, "-")

        analytics.trackScreen(ScreenTracker.ScreenName.FORCE_UPDATE, this)
        analytics.trackEvent(SegmentAnalytics.LocationEvent.EventName.FORCE_UPDATE)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.title_force_update)

        val messageFormat = getString(R.string.force_update_version_description_format)
        // The format takes the required version first and the current one second, and the result
        // is parsed as HTML.
        findViewById<TextView>(R.id.description).text =
                String.format(messageFormat, requiredVersion, currentVersion).htmlStringToSpanned()

        findViewById<AppCompatButton>(R.id.update).setOnClickListener {
            analytics.trackEvent(SegmentAnalytics.LocationEvent.EventName.FORCE_UPDATE_CLICKED_UPDATE)
            appRouter.goToPlayStore(this)
        }
    }
}
