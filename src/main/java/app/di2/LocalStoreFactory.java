/*
 * Supplies a UserCredentialsDao built by AndroidModule's provideLocalStore from a Context. get
 * resolves the Context through contextProvider on every call and passes it with the module to the
 * static provideLocalStore, which rejects a null result.
 */
package app.di2;

import android.content.Context;

import app.credentials.dao.UserCredentialsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalStoreFactory implements Factory<UserCredentialsDao> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public LocalStoreFactory(AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserCredentialsDao get() {
    // Whether repeated calls share one store depends on the module and on the provider's scoping.
    return provideLocalStore(module, contextProvider.get());
  }

  public static LocalStoreFactory create(AndroidModule module, Provider<Context> contextProvider) {
    return new LocalStoreFactory(module, contextProvider);
  }

  public static UserCredentialsDao provideLocalStore(AndroidModule instance, Context context) {
    UserCredentialsDao store = instance.provideLocalStore(context);
    // A null store from the module throws NullPointerException here.
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
