/*
 * Declares the members injector for NotificationSettingsActivity, with a Builder that serves as
 * its injector factory.
 */
package app.di2;

import br.com.bramelor.feature.notification.NotificationSettingsActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Notification Settings
 */
public interface NotificationSettingsActivitySubcomponent extends AndroidInjector<NotificationSettingsActivity> {

    interface Builder extends AndroidInjector.Factory<NotificationSettingsActivity> { }
}
