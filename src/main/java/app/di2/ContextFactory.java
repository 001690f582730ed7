/*
 * Supplies the Context that AndroidModule returns. The other factories here take their Context
 * through a Provider, which this binding can fill.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextFactory implements Factory<Context> {
  public final AndroidModule module;

  public ContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(AndroidModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AndroidModule instance) {
    Context context = instance.provideContext();
    // A null Context from the module throws NullPointerException here.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
