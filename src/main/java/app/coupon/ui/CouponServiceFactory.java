/*
 * Builds CouponsInteractor objects from a BramelorService provider and a UserSessionManager
 * provider. create and the constructor only keep the providers. Each get call asks both providers
 * once and constructs a new CouponsInteractor, passing the service first and the session second.
 */
package app.coupon.ui;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponServiceFactory implements Factory<CouponsInteractor> {
  @Override
  public CouponsInteractor get() {
    return new CouponsInteractor(
        serviceProvider.get(),
        sessionProvider.get());
  }

  public final Provider<BramelorService> serviceProvider;
  public final Provider<UserSessionManager> sessionProvider;

  public CouponServiceFactory(
      Provider<BramelorService> serviceProvider,
      Provider<UserSessionManager> sessionProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CouponServiceFactory create(
      Provider<BramelorService> serviceProvider,
      Provider<UserSessionManager> sessionProvider
  ) {
    return new CouponServiceFactory( serviceProvider, sessionProvider);
  }
}
