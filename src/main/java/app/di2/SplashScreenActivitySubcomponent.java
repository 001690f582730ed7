/*
 * Declares the members injector for SplashScreenActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.splash.SplashScreenActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Splash Screen
 */
public interface SplashScreenActivitySubcomponent extends AndroidInjector<SplashScreenActivity> {

    interface Builder extends AndroidInjector.Factory<SplashScreenActivity> { }
}
