package app.home.banner

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.injection.core.AnalyticsTracker
import app.injection.core.SegmentAnalytics.LocationEvent.EventName
import br.com.bramelor.R

/**
 * The notice shown at the top of the home map: no car available around, or the pods could not be
 * loaded (a tap then tries again). One banner at most is shown in a container.
 */
class HomeBannerPresenter(private val context: Context, private val analytics: AnalyticsTracker) {

    /** Tells the member no car can be taken around; tracked once each time it appears. */
    fun showNoCarsAvailable(container: ViewGroup) {
        // Tracked only when the banner is new or its text changed. Repeated calls while it already
        // shows send one event.
        if (show(container, R.string.home_banner_no_cars, null)) {
            analytics.trackEvent(EventName.ALERT_NO_CARS_AVAILABLE)
        }
    }

    /** The pods could not be loaded; a tap on the banner runs [onRetry] and hides it. */
    fun showLoadError(container: ViewGroup, onRetry: () -> Unit) {
        show(container, R.string.home_banner_load_error) {
            // Hidden first, so a retry that fails again and calls showLoadError puts the banner up
            // anew.
            hide(container)
            onRetry()
        }
    }

    fun hide(container: ViewGroup) {
        container.findViewWithTag<TextView>(BANNER_TAG)?.let { container.removeView(it) }
    }

    /** Returns true when the banner was not shown before with this text. */
    private fun show(container: ViewGroup, @StringRes textRes: Int, onClick: (() -> Unit)?): Boolean {
        val text = context.getString(textRes)
        val existing = container.findViewWithTag<TextView>(BANNER_TAG)
        val banner = existing ?: createBanner(container)
        // For example, a load error replaced by no cars counts as new, while no cars shown twice
        // does not.
        val isNew = existing == null || existing.text.toString() != text
        banner.text = text
        // The listener is replaced every time, so a banner reused for no cars drops the retry of
        // an earlier load error.
        if (onClick != null) banner.setOnClickListener { onClick() } else banner.setOnClickListener(null)
        banner.isClickable = onClick != null
        return isNew
    }

    private fun createBanner(container: ViewGroup): TextView {
        // Padding is twice unit_1x on every side.
        val padding = context.resources.getDimensionPixelSize(R.dimen.unit_1x) * 2
        val banner = TextView(container.context).apply {
            tag = BANNER_TAG
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(ContextCompat.getColor(context, R.color.orange))
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        )
        container.addView(banner, params)
        return banner
    }

    companion object {
        /**
         * Banners are found by this tag, which is what keeps a container to one banner.
         */
        private const val BANNER_TAG = "homeBanner"
    }
}
