package app.di2;

import android.content.Context;

import app.liveness2.LivenessManager;

import f.d.d_2;
import f.d.h_2;
import h.a.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppDatabaseFactory implements d_2<LivenessManager> {
  public final AndroidModule module;

  public final a_2<Context> contextProvider;

  public AppDatabaseFactory(AndroidModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LivenessManager get() {
    return provideAppDatabase(module, contextProvider.get());
  }

  public static AppDatabaseFactory create(AndroidModule module, a_2<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  // The module's provideAppDatabase result must be non-null. The check carries the non-@Nullable
  // message.
  public static LivenessManager provideAppDatabase(AndroidModule instance, Context context) {
    LivenessManager manager = instance.provideAppDatabase(context);
    h_2.a(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
