package app.injection.core;

import android.content.Context;

import f.d.d_2;
import h.a.a_2;

public final class ContextCoordinatorFactory implements d_2<FirebaseTracker> {
  public final a_2<Context> contextProvider;

  public ContextCoordinatorFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseTracker get() {
    // A FirebaseTracker is built from the Context that the provider currently returns, and a new
    // one is made on every call.
    return new FirebaseTracker(contextProvider.get());
  }

  public static ContextCoordinatorFactory create(a_2<Context> contextProvider) {
    return new ContextCoordinatorFactory(contextProvider);
  }
}
