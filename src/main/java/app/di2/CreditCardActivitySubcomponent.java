package app.di2;

import br.com.bramelor.feature.account.payment.CreditCardActivity;

import f.c.b_2;

/**
 * Subcomponent for Credit Card Screen
 */
public interface CreditCardActivitySubcomponent extends b_2<CreditCardActivity> {

    /**
     * Builder bound to CreditCardActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<CreditCardActivity> { }
}
