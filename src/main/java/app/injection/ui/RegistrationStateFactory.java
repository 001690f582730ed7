/*
 * Builds a new RegistrationFlowPresenter from a UserSessionManager and AppPreferences on each
 * get().
 */
package app.injection.ui;

import app.preferences.AppPreferences;
import app.analytics.setup.UserSessionManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationStateFactory implements Factory<RegistrationFlowPresenter> {
  public final Provider<AppPreferences> storageProvider;

  public final Provider<UserSessionManager> sessionProvider;

  /**
   * Takes the session provider first, even though the storage field is declared first. create and
   * get() follow this same session-then-storage order.
   */
  public RegistrationStateFactory(Provider<UserSessionManager> sessionProvider,
                                   Provider<AppPreferences> storageProvider) {
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
  }

  public static RegistrationStateFactory create(Provider<UserSessionManager> sessionProvider, Provider<AppPreferences> storageProvider) {
    return new RegistrationStateFactory(sessionProvider, storageProvider);
  }

  @Override
  public RegistrationFlowPresenter get() {
    // Arguments go in session-then-storage order; both providers are resolved on every call.
    return new RegistrationFlowPresenter(sessionProvider.get(),storageProvider.get());
  }

}
