/*
 * Hands out one shared factory instance whose get builds a new no-argument FormValidator each time
 * it is called.
 */
package app.injection.common;

import dagger.internal.Factory;

public final class NoArgFactory implements Factory<FormValidator> {
  public static final NoArgFactory INSTANCE = new NoArgFactory();

  public static NoArgFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public FormValidator get() {
    return new FormValidator();
  }
}
