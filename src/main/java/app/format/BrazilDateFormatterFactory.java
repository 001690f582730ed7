package app.format;

import dagger.internal.Factory;

/**
 * Each get call builds a new BrazilDateFormatter; it takes no dependencies.
 */
public final class BrazilDateFormatterFactory implements Factory<BrazilDateFormatter> {
  @Override
  public BrazilDateFormatter get() {
    return new BrazilDateFormatter();
  }

  public static BrazilDateFormatterFactory create() {
    // Every caller receives the same shared factory rather than a new one.
    return INSTANCE;
  }

  /**
   * Built when the class loads. It holds no state, so this one instance serves every caller.
   */
  public static final BrazilDateFormatterFactory INSTANCE = new BrazilDateFormatterFactory();
}
