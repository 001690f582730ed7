/*
 * Builds a SegmentAnalytics from an Android Context, asking the provider for the context only when
 * get runs. Every call yields a new SegmentAnalytics, and create merely wraps the constructor.
 */
package app.injection.core;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextGatewayFactory implements Factory<SegmentAnalytics> {
  public final Provider<Context> contextProvider;

  public ContextGatewayFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SegmentAnalytics get() {
    return new SegmentAnalytics(contextProvider.get());
  }

  public static ContextGatewayFactory create(Provider<Context> contextProvider) {
    return new ContextGatewayFactory(contextProvider);
  }
}
