/*
 * Sets the analytics tracker on a NotificationSettingsActivity. injectMembers assigns nothing, so
 * the field is filled only when the static injectNavigator is called.
 */
package app.deeplink2;

import app.injection.core.AnalyticsTracker;
import br.com.bramelor.feature.notification.NotificationSettingsActivity;
import dagger.MembersInjector;

public final class NotificationSettingsActivityInjector implements MembersInjector<NotificationSettingsActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(NotificationSettingsActivity instance) {
  }


  /**
   * Despite its name, this writes the tracker into the activity's analytics field.
   */
  public static void injectNavigator(NotificationSettingsActivity instance, AnalyticsTracker tracker) {
    instance.analytics = tracker;
  }
}
