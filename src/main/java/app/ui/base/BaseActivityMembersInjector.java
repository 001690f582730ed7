/*
 * Static field setters for the dependencies every BaseMenuDrawerActivity shares; each method
 * assigns one dependency directly, and since the activity lives in another package those fields
 * must be public. The class cannot be instantiated, and nothing here calls the setters, so the
 * injecting component must call each of the four.
 */
package app.ui.base;

import app.analytics.setup.AnalyticsInitializer;
import app.analytics.setup.UserSessionManager;
import app.injection.core.AnalyticsTracker;
import app.usage.UsageRepository;
import br.com.bramelor.ui.activity.BaseMenuDrawerActivity;

/**
 * Static setters for the fields every drawer activity shares.
 */
public final class BaseActivityMembersInjector {
  private BaseActivityMembersInjector() {}

  public static void injectAnalyticsTracker(BaseMenuDrawerActivity instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectUserSessionManager(BaseMenuDrawerActivity instance, UserSessionManager userSessionManager) {
    instance.userSessionManager = userSessionManager;
  }

  public static void injectUsageRepository(BaseMenuDrawerActivity instance, UsageRepository usageRepository) {
    instance.usageRepository = usageRepository;
  }

  public static void injectAnalyticsInitializer(BaseMenuDrawerActivity instance, AnalyticsInitializer analyticsInitializer) {
    instance.analyticsInitializer = analyticsInitializer;
  }
}
