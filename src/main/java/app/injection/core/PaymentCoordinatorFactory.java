package app.injection.core;

import app.di.context.LocationController;

import f.d.d_2;
import h.a.a_2;

/**
 * The name says Payment, but this produces AnalyticsTracker. The field names do not match the
 * types they hold.
 */
public final class PaymentCoordinatorFactory implements d_2<AnalyticsTracker> {
  public final a_2<ScreenTracker> coordinatorProvider;

  public final a_2<SegmentAnalytics> gatewayProvider;

  public final a_2<FirebaseTracker> factoryProvider;

  public final a_2<LocationController> repositoryProvider;

  public PaymentCoordinatorFactory(a_2<ScreenTracker> coordinatorProvider,
      a_2<SegmentAnalytics> gatewayProvider,
      a_2<FirebaseTracker> factoryProvider,
      a_2<LocationController> repositoryProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.gatewayProvider = gatewayProvider;
    this.factoryProvider = factoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // The argument order must match the AnalyticsTracker constructor: screen tracker, Segment,
    // Firebase, then location. Each get() builds a new tracker from whatever the four providers
    // return at that point.
    return new AnalyticsTracker(coordinatorProvider.get(), gatewayProvider.get(), factoryProvider.get(), repositoryProvider.get());
  }

  public static PaymentCoordinatorFactory create(a_2<ScreenTracker> coordinatorProvider,
      a_2<SegmentAnalytics> gatewayProvider,
      a_2<FirebaseTracker> factoryProvider,
      a_2<LocationController> repositoryProvider) {
    return new PaymentCoordinatorFactory(coordinatorProvider, gatewayProvider, factoryProvider, repositoryProvider);
  }
}
