/*
 * Loads the fixed privacy policy page into the shared web view layout. While each page loads, the
 * opaque loading view covers the content, and the content comes back when the page finishes.
 * JavaScript is left at the WebView default and no state is saved, so a recreated screen loads the
 * page again.
 */
package br.com.bramelor.feature.help.about

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.ToolbarActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

/** The privacy policy, as read during the registration. */
class PrivacyPolicyActivity : ToolbarActivity() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    override val layoutId: Int = R.layout.activity_web_view

    private val webView: WebView get() = findViewById(R.id.webView)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the base class does not inject a second time.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.privacy_policy_link)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingView()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showMainView()
            }
        }
        webView.loadUrl(PRIVACY_POLICY_URL)
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, not only when it is first opened.
        analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_POLITICA_PRIVACIDADE, this)
    }

    companion object {
        /** The same page as the privacy item of the about screen. */
        private const val PRIVACY_POLICY_URL = "https://www.carrental.example/politica-de-privacidade?origin=app_embedded"
    }
}
