package app.di2;

import br.com.bramelor.feature.account.coupon.CouponsActivity;

import f.c.b_2;

/**
 * Subcomponent for Coupons
 */
public interface CouponsActivitySubcomponent extends b_2<CouponsActivity> {

    /**
     * Builder bound to CouponsActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<CouponsActivity> { }
}
