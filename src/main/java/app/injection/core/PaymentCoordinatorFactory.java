/*
 * Assembles an AnalyticsTracker from a ScreenTracker, a SegmentAnalytics, a FirebaseTracker and a
 * LocationController, each held as a provider and resolved only inside get. The constructor and
 * create only store the providers, so any failure while producing a dependency surfaces on get
 * rather than during setup.
 */
package app.injection.core;

import app.di.context.LocationController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentCoordinatorFactory implements Factory<AnalyticsTracker> {
  public final Provider<ScreenTracker> coordinatorProvider;

  public final Provider<SegmentAnalytics> gatewayProvider;

  public final Provider<FirebaseTracker> factoryProvider;

  public final Provider<LocationController> repositoryProvider;

  public PaymentCoordinatorFactory(Provider<ScreenTracker> coordinatorProvider,
      Provider<SegmentAnalytics> gatewayProvider,
      Provider<FirebaseTracker> factoryProvider,
      Provider<LocationController> repositoryProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.gatewayProvider = gatewayProvider;
    this.factoryProvider = factoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Each call resolves all four providers and builds a new AnalyticsTracker. Their results are
    // passed in the order screen tracker, SegmentAnalytics, FirebaseTracker, then
    // LocationController.
    return new AnalyticsTracker(coordinatorProvider.get(), gatewayProvider.get(), factoryProvider.get(), repositoryProvider.get());
  }

  public static PaymentCoordinatorFactory create(Provider<ScreenTracker> coordinatorProvider,
      Provider<SegmentAnalytics> gatewayProvider,
      Provider<FirebaseTracker> factoryProvider,
      Provider<LocationController> repositoryProvider) {
    return new PaymentCoordinatorFactory(coordinatorProvider, gatewayProvider, factoryProvider, repositoryProvider);
  }
}
