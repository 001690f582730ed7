/*
 * Dagger factory that turns a Context provider into AppPreferences; get() reads the context and
 * passes it to newInstance, so every call yields a separate AppPreferences.
 */
package app.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AppPreferences from the provided Context, a new one on every get().
 */
public final class AppPreferencesFactory implements Factory<AppPreferences> {
  public final Provider<Context> contextProvider;

  public AppPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // The provider is read on each call rather than the context being cached here, so any reuse of
    // the context is left to the graph.
    return newInstance(contextProvider.get());
  }

  public static AppPreferencesFactory create(Provider<Context> contextProvider) {
    return new AppPreferencesFactory(contextProvider);
  }

  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }
}
