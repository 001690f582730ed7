package app.di2;

import br.com.bramelor.feature.common.ui.WebViewActivity;

import f.c.b_2;

/**
 * Subcomponent for WebView
 */
public interface WebViewActivitySubcomponent extends b_2<WebViewActivity> {

    /**
     * Builder bound to WebViewActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<WebViewActivity> { }
}
