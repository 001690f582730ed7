/*
 * Supplies the LocalBroadcastManager that AndroidModule creates from a Context. get resolves the
 * Context through contextProvider on each call. The static provideLocalBroadcastManager can be
 * used directly when a module and context are already at hand.
 */
package app.di2;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public LocalBroadcastManagerFactory(AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // The Context is requested only at this point, so building the factory does not need one.
    return provideLocalBroadcastManager(module, contextProvider.get());
  }

  public static LocalBroadcastManagerFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new LocalBroadcastManagerFactory(module, contextProvider);
  }

  public static LocalBroadcastManager provideLocalBroadcastManager(AndroidModule instance,
      Context context) {
    LocalBroadcastManager manager = instance.provideLocalBroadcastManager(context);
    // A null manager from the module throws NullPointerException here.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
