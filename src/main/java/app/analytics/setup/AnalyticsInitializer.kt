package app.analytics.setup

import app.injection.core.SegmentAnalytics
import br.com.bramelor.application.BaseApplication
import com.crashlytics.android.Crashlytics

/**
 * Starts the analytics client once, when the graph first builds it (the application is injected
 * with it in onCreate), and keeps the crash reports tagged with the signed-in user.
 *
 * Only one instance may exist per process: the analytics client refuses a second start.
 */
@Suppress("UNUSED_PARAMETER")
class AnalyticsInitializer(
    application: BaseApplication,
    private val segmentAnalytics: SegmentAnalytics
) {

    init {
        // Runs in the constructor, so building a second instance would start the analytics client
        // a second time.
        segmentAnalytics.startAnalytics()
    }

    /**
     * Tags crash reports with the user; null values (a logged-out user) clear the tags.
     * Tracking identification is done by AnalyticsTracker.identify at the callers.
     */
    fun setUserDetails(id: Long?, email: String?, name: String?) {
        // A null id gives a null identifier, not the text "null", so the tag is cleared.
        Crashlytics.setUserIdentifier(id?.toString())
        Crashlytics.setUserEmail(email)
        Crashlytics.setUserName(name)
    }
}
