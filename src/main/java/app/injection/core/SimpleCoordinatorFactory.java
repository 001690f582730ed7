/*
 * Provides ScreenTracker instances through a single shared factory, whose get needs no
 * dependencies and returns a new ScreenTracker on every call.
 */
package app.injection.core;

import dagger.internal.Factory;

public final class SimpleCoordinatorFactory implements Factory<ScreenTracker> {
  public static final SimpleCoordinatorFactory INSTANCE = new SimpleCoordinatorFactory();

  public static SimpleCoordinatorFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ScreenTracker get() {
    return new ScreenTracker();
  }
}
