package app.di2;

import android.content.Context;

import app.credentials.dao.UserDao;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserDaoFactory implements d_2<UserDao> {
  public final AndroidModule module;

  public final a_2<Context> contextProvider;

  public UserDaoFactory(AndroidModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDao get() {
    // Each call asks the context provider anew and builds through the module.
    return provideUserDao(module, contextProvider.get());
  }

  public static UserDaoFactory create(AndroidModule module, a_2<Context> contextProvider) {
    return new UserDaoFactory(module, contextProvider);
  }

  // Static entry point that needs no factory instance. The module's result is checked against
  // null, with a message naming the non-@Nullable rule.
  public static UserDao provideUserDao(AndroidModule instance, Context context) {
    UserDao userDao = instance.provideUserDao(context);
    h_2.a(userDao, "Cannot return null from a non-@Nullable @Provides method");
    return userDao;
  }
}
