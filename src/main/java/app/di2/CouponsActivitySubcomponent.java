/*
 * Declares the members injector for CouponsActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.account.coupon.CouponsActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Coupons
 */
public interface CouponsActivitySubcomponent extends AndroidInjector<CouponsActivity> {

    interface Builder extends AndroidInjector.Factory<CouponsActivity> { }
}
