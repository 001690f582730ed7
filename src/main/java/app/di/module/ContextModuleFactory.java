/*
 * Supplies the module's application Context, throwing NullPointerException if the module returns
 * null; every get calls the module again, with caching left to the component.
 */
package app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModuleFactory implements Factory<Context> {
  public final AppModule module;

  public ContextModuleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextModuleFactory(module);
  }
}
