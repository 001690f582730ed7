package app.di2;

import br.com.bramelor.feature.notification.NotificationSettingsActivity;

import f.c.b_2;

/**
 * Subcomponent for Notification Settings
 */
public interface NotificationSettingsActivitySubcomponent extends b_2<NotificationSettingsActivity> {

    /**
     * Builder bound to NotificationSettingsActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<NotificationSettingsActivity> { }
}
