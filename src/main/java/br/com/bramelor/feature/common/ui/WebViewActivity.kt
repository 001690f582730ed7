package br.com.bramelor.feature.common.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import br.com.bramelor.R
import dagger.android.AndroidInjection

/**
 * Shows a web page inside the app, titled [EXTRA_TITLE], from [EXTRA_URL] (the about pages).
 * Links of the page open in the same view.
 */
class WebViewActivity : ToolbarActivity() {

    override val layoutId: Int = R.layout.activity_web_view

    private val webView: WebView get() = findViewById(R.id.webView)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the base class skips its own injection.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs for every page, including links opened inside the view.
                showLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading()
            }
        }

        // restoreState returns null when the bundle holds no page state; then the URL is loaded
        // anew, and without a URL extra the screen closes.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) } ?: finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the page history, which the restoreState call in onCreate reads back.
        webView.saveState(outState)
    }

    override fun onBackPressed() {
        // Back goes through the pages opened from the first one before leaving.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
    }
}
