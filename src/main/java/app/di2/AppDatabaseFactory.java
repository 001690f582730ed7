/*
 * Supplies a LivenessManager built by AndroidModule's provideAppDatabase from a Context. get takes
 * the Context from contextProvider on each call. The static method takes a module and context
 * directly and fails on a null result.
 */
package app.di2;

import android.content.Context;

import app.liveness2.LivenessManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppDatabaseFactory implements Factory<LivenessManager> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public AppDatabaseFactory(AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LivenessManager get() {
    // Context is resolved lazily, only when a manager is requested.
    return provideAppDatabase(module, contextProvider.get());
  }

  public static AppDatabaseFactory create(AndroidModule module, Provider<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  public static LivenessManager provideAppDatabase(AndroidModule instance, Context context) {
    LivenessManager manager = instance.provideAppDatabase(context);
    // A null manager from the module throws NullPointerException here.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
