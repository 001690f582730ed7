package app.di2;

import android.content.Context;

import app.credentials.dao.UserCredentialsDao;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalStoreFactory implements d_2<UserCredentialsDao> {
  public final AndroidModule module;

  public final a_2<Context> contextProvider;

  public LocalStoreFactory(AndroidModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserCredentialsDao get() {
    return provideLocalStore(module, contextProvider.get());
  }

  public static LocalStoreFactory create(AndroidModule module, a_2<Context> contextProvider) {
    return new LocalStoreFactory(module, contextProvider);
  }

  // The module result is checked for null with the non-@Nullable message before it is returned.
  public static UserCredentialsDao provideLocalStore(AndroidModule instance, Context context) {
    UserCredentialsDao store = instance.provideLocalStore(context);
    h_2.a(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
