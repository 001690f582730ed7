/*
 * Sets the notification presenter and router fields on a MessagesActivity. injectMembers assigns
 * nothing, so callers must use both static methods.
 */
package app.notification.list;

import br.com.bramelor.feature.navigation.AppRouter;
import br.com.bramelor.feature.notification.list.MessagesActivity;
import dagger.MembersInjector;

public final class MessagesActivityInjector implements MembersInjector<MessagesActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(MessagesActivity instance) {
  }


  /**
   * The settings parameter is a NotificationPresenter, stored in the notificationPresenter field.
   */
  public static void injectSettings(MessagesActivity messagesActivity, NotificationPresenter settings) {
    messagesActivity.notificationPresenter = settings;
  }

  public static void injectRouter(MessagesActivity messagesActivity, AppRouter router) {
    messagesActivity.router = router;
  }
}
