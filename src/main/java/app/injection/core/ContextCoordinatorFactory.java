/*
 * Creates a FirebaseTracker from an Android Context that is taken from the stored provider only at
 * call time. Each get call builds a new tracker, and create does nothing beyond calling the
 * constructor.
 */
package app.injection.core;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextCoordinatorFactory implements Factory<FirebaseTracker> {
  public final Provider<Context> contextProvider;

  public ContextCoordinatorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseTracker get() {
    return new FirebaseTracker(contextProvider.get());
  }

  public static ContextCoordinatorFactory create(Provider<Context> contextProvider) {
    return new ContextCoordinatorFactory(contextProvider);
  }
}
