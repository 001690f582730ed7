/*
 * Declares the members injector for MainActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.home.MainActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Main
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    interface Builder extends AndroidInjector.Factory<MainActivity> { }
}
