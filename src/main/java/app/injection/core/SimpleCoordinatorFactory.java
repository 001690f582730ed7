package app.injection.core;

import f.d.d_2;

public final class SimpleCoordinatorFactory implements d_2<ScreenTracker> {
  /**
   * ScreenTracker needs no dependencies, so the factory is stateless and shared.
   */
  public static final SimpleCoordinatorFactory INSTANCE = new SimpleCoordinatorFactory();

  public static SimpleCoordinatorFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ScreenTracker get() {
    return new ScreenTracker();
  }
}
