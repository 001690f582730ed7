/*
 * Builds a CreditCardFormHelper from an Android Context and a FormValidator, drawing each from its
 * provider at get() time. Neither is resolved while the factory is only being constructed.
 */
package app.injection.service;

import android.content.Context;

import app.injection.common.FormValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<CreditCardFormHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<FormValidator> dataSourceProvider;

  public ServiceFactory(Provider<Context> contextProvider,
      Provider<FormValidator> dataSourceProvider) {
    this.contextProvider = contextProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static ServiceFactory create(Provider<Context> contextProvider,
      Provider<FormValidator> dataSourceProvider) {
    return new ServiceFactory(contextProvider, dataSourceProvider);
  }

  @Override
  public CreditCardFormHelper get() {
    // The Context goes first and the validator second, and a new helper is created on each call.
    // The field named dataSourceProvider is the one that supplies the FormValidator.
    return new CreditCardFormHelper(contextProvider.get(), dataSourceProvider.get());
  }
}
