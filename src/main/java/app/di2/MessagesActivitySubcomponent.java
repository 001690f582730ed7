/*
 * Declares the members injector for MessagesActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.notification.list.MessagesActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Messages
 */
public interface MessagesActivitySubcomponent extends AndroidInjector<MessagesActivity> {

    interface Builder extends AndroidInjector.Factory<MessagesActivity> { }
}
