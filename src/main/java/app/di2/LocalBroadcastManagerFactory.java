package app.di2;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalBroadcastManagerFactory implements d_2<LocalBroadcastManager> {
  public final AndroidModule module;

  public final a_2<Context> contextProvider;

  public LocalBroadcastManagerFactory(AndroidModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    return provideLocalBroadcastManager(module, contextProvider.get());
  }

  public static LocalBroadcastManagerFactory create(AndroidModule module,
      a_2<Context> contextProvider) {
    return new LocalBroadcastManagerFactory(module, contextProvider);
  }

  // Static helper so that callers can skip the factory. The module's non-null result is checked
  // with the non-@Nullable message.
  public static LocalBroadcastManager provideLocalBroadcastManager(AndroidModule instance,
      Context context) {
    LocalBroadcastManager manager = instance.provideLocalBroadcastManager(context);
    h_2.a(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
