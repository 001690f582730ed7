package app.di2;

import br.com.bramelor.feature.splash.SplashScreenActivity;

import f.c.b_2;

/**
 * Subcomponent for Splash Screen
 */
public interface SplashScreenActivitySubcomponent extends b_2<SplashScreenActivity> {

    /**
     * Builder bound to SplashScreenActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<SplashScreenActivity> { }
}
