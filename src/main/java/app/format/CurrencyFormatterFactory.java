/*
 * Holds a Context provider from create or the constructor; each get() reads that provider and
 * hands its Context to newInstance, which callers with a Context in hand can also use directly.
 */
package app.format;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CurrencyFormatter from the provided Context, a new one on every get().
 */
public final class CurrencyFormatterFactory implements Factory<CurrencyFormatter> {
  public final Provider<Context> contextProvider;

  public CurrencyFormatterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CurrencyFormatter get() {
    // The provider is read here, not in the constructor, so the Context is looked up only when a
    // formatter is requested.
    return newInstance(contextProvider.get());
  }

  public static CurrencyFormatterFactory create(Provider<Context> contextProvider) {
    return new CurrencyFormatterFactory(contextProvider);
  }

  public static CurrencyFormatter newInstance(Context context) {
    return new CurrencyFormatter(context);
  }
}
