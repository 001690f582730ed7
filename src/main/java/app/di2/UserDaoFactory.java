/*
 * Supplies the UserDao that AndroidModule's provideUserDao returns for a Context. get takes the
 * Context from contextProvider on every call. The static method can be called directly with a
 * module and context, and it rejects a null DAO.
 */
package app.di2;

import android.content.Context;

import app.credentials.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserDaoFactory implements Factory<UserDao> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public UserDaoFactory(AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDao get() {
    // The Context is resolved only when a DAO is requested.
    return provideUserDao(module, contextProvider.get());
  }

  public static UserDaoFactory create(AndroidModule module, Provider<Context> contextProvider) {
    return new UserDaoFactory(module, contextProvider);
  }

  public static UserDao provideUserDao(AndroidModule instance, Context context) {
    UserDao userDao = instance.provideUserDao(context);
    // A null DAO from the module throws NullPointerException here.
    Preconditions.checkNotNull(userDao, "Cannot return null from a non-@Nullable @Provides method");
    return userDao;
  }
}
