/*
 * Declares the members injector for the imported login fragment, with a Builder that serves as its
 * factory.
 */
package app.di2;

import app.di.service.FacebookLoginFragment;

import dagger.android.AndroidInjector;

public interface ServiceSubcomponent extends AndroidInjector<FacebookLoginFragment> {
    interface Builder extends AndroidInjector.Factory<FacebookLoginFragment> { }
}
