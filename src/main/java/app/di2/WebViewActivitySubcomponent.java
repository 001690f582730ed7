/*
 * Declares the members injector for WebViewActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.common.ui.WebViewActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for WebView
 */
public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {

    interface Builder extends AndroidInjector.Factory<WebViewActivity> { }
}
