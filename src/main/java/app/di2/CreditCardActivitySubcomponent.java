/*
 * Declares the members injector for CreditCardActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.account.payment.CreditCardActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Credit Card Screen
 */
public interface CreditCardActivitySubcomponent extends AndroidInjector<CreditCardActivity> {

    interface Builder extends AndroidInjector.Factory<CreditCardActivity> { }
}
