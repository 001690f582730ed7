/*
 * Builds a NotificationBroadcastController from an Android Context on each get().
 */
package app.notification.factory;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextFactory implements Factory<NotificationBroadcastController> {
  public final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  @Override
  public NotificationBroadcastController get() {
    // The Context is fetched from the provider on every call, so no Context is held beyond that
    // provider.
    return new NotificationBroadcastController(contextProvider.get());
  }
}
