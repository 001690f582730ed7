/*
 * Dagger factory whose get() pulls one value from each of its four providers, in declaration
 * order, and hands them to newInstance, which calls the UserSessionManager constructor with the
 * same argument order. create() and the public constructor only store the providers, so no
 * dependency is resolved before get().
 */
package app.session;

import android.content.Context;

import app.analytics.setup.UserSessionManager;
import app.credentials.dao.UserCredentialsDao;
import app.credentials.dao.UserDao;
import app.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a UserSessionManager from the context, preferences and both user DAOs, a new one on every
 * get(); the graph keeps it scoped.
 */
public final class UserSessionManagerFactory implements Factory<UserSessionManager> {
  public final Provider<Context> contextProvider;

  public final Provider<AppPreferences> prefsProvider;

  public final Provider<UserDao> userDaoProvider;

  /**
   * Supplies the UserCredentialsDao given to the constructor as its last argument, after the
   * UserDao.
   */
  public final Provider<UserCredentialsDao> migrationUserDaoProvider;

  public UserSessionManagerFactory(Provider<Context> contextProvider,
      Provider<AppPreferences> prefsProvider, Provider<UserDao> userDaoProvider,
      Provider<UserCredentialsDao> migrationUserDaoProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.userDaoProvider = userDaoProvider;
    this.migrationUserDaoProvider = migrationUserDaoProvider;
  }

  @Override
  public UserSessionManager get() {
    return newInstance(contextProvider.get(), prefsProvider.get(), userDaoProvider.get(),
        migrationUserDaoProvider.get());
  }

  public static UserSessionManagerFactory create(Provider<Context> contextProvider,
      Provider<AppPreferences> prefsProvider, Provider<UserDao> userDaoProvider,
      Provider<UserCredentialsDao> migrationUserDaoProvider) {
    return new UserSessionManagerFactory(contextProvider, prefsProvider, userDaoProvider,
        migrationUserDaoProvider);
  }

  /**
   * Builds from ready values, bypassing the providers; the argument order must match the
   * UserSessionManager constructor.
   */
  public static UserSessionManager newInstance(Context context, AppPreferences prefs,
      UserDao userDao, UserCredentialsDao migrationUserDao) {
    return new UserSessionManager(context, prefs, userDao, migrationUserDao);
  }
}
