/*
 * Dagger factory for AnalyticsInitializer that holds providers for the application and for
 * SegmentAnalytics. get() reads both and passes them to the constructor, producing a new
 * initializer on every call. create() is the static entry that builds the factory from the two
 * providers.
 */
package app.session;

import app.analytics.setup.AnalyticsInitializer;
import app.injection.core.SegmentAnalytics;

import br.com.bramelor.application.BaseApplication;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsInitializerFactory implements Factory<AnalyticsInitializer> {
  public final Provider<BaseApplication> applicationProvider;

  public final Provider<SegmentAnalytics> segmentAnalyticsProvider;

  public AnalyticsInitializerFactory(Provider<BaseApplication> applicationProvider,
      Provider<SegmentAnalytics> segmentAnalyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.segmentAnalyticsProvider = segmentAnalyticsProvider;
  }

  @Override
  public AnalyticsInitializer get() {
    // Building one starts the analytics client, so the graph must keep it scoped (DoubleCheck).
    return new AnalyticsInitializer(applicationProvider.get(), segmentAnalyticsProvider.get());
  }

  /**
   * Only wraps the providers; nothing is read from them until get().
   */
  public static AnalyticsInitializerFactory create(Provider<BaseApplication> applicationProvider,
      Provider<SegmentAnalytics> segmentAnalyticsProvider) {
    return new AnalyticsInitializerFactory(applicationProvider, segmentAnalyticsProvider);
  }
}
