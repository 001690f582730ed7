package app.injection.core;

import android.content.Context;

import f.d.d_2;
import h.a.a_2;

public final class ContextGatewayFactory implements d_2<SegmentAnalytics> {
  public final a_2<Context> contextProvider;

  public ContextGatewayFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SegmentAnalytics get() {
    // Each call creates a new SegmentAnalytics from the provided Context.
    return new SegmentAnalytics(contextProvider.get());
  }

  public static ContextGatewayFactory create(a_2<Context> contextProvider) {
    return new ContextGatewayFactory(contextProvider);
  }
}
