/*
 * Creates a RangeScanner from the Context its provider yields at get time; each get makes a new
 * scanner, and the component's caching wrapper keeps just one.
 */
package app.bluetooth.range;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<RangeScanner> {
  public final Provider<Context> contextProvider;

  public RepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RangeScanner get() {
    return new RangeScanner(contextProvider.get());
  }

  public static Factory<RangeScanner> create(Provider<Context> contextProvider) {
    return new RepositoryFactory(contextProvider);
  }
}
