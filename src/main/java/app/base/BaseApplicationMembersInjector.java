/*
 * Sets the dependency fields of a BaseApplication one at a time through static methods, each
 * taking the instance and one value and writing it straight into a field with no null check. The
 * interface method injectMembers does nothing, so a caller must call each static method it needs
 * itself; any field it skips keeps its earlier value. Order among the methods does not matter,
 * since each writes a different field.
 */
package app.base;

import app.bluetooth.range.RangeScanner;
import app.analytics.setup.AnalyticsInitializer;
import app.analytics.setup.UserSessionManager;
import app.deeplink.URLRouter;
import app.injection.data.DeviceTokenPresenter;
import app.home.injector.AccountPresenter;
import app.di.context.LocationController;
import app.notification.factory.NotificationBroadcastController;
import app.feature.remoteconfig.RemoteConfigManager;
import app.injection.core.AnalyticsTracker;
import app.usage.UsageRepository;

import br.com.bramelor.application.BaseApplication;
import br.com.bramelor.data.ApiErrorResponse;

import dagger.android.DispatchingAndroidInjector;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class BaseApplicationMembersInjector implements dagger.MembersInjector<BaseApplication> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(BaseApplication instance) {
  }

  public static void injectAnalyticsTracker(BaseApplication instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectLocationController(BaseApplication instance,
      LocationController locationController) {
    instance.locationController = locationController;
  }

  /**
   * Writes the userSessionManager field, not a field matching the method's name.
   */
  public static void injectDispatcher(BaseApplication instance,
      UserSessionManager userSessionManager) {
    instance.userSessionManager = userSessionManager;
  }

  /**
   * Stores the UsageRepository into usageRepository.
   */
  public static void injectSessionManager(BaseApplication instance,
      UsageRepository usageRepository) {
    instance.usageRepository = usageRepository;
  }

  /**
   * Stores the holder into the apiHolder field.
   */
  public static void injectAppConfig(BaseApplication instance, BramelorApiHolder apiHolder) {
    instance.apiHolder = apiHolder;
  }

  public static void injectActivityInjector(BaseApplication instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectAnalyticsInitializer(BaseApplication instance,
      AnalyticsInitializer analyticsInitializer) {
    instance.analyticsInitializer = analyticsInitializer;
  }

  /**
   * Stores the RemoteConfigManager into remoteConfigManager.
   */
  public static void injectBluetoothCore(BaseApplication instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectErrorConverter(BaseApplication instance,
      Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    instance.errorConverter = errorConverter;
  }

  public static void injectUrlRouter(BaseApplication instance, URLRouter urlRouter) {
    instance.urlRouter = urlRouter;
  }

  public static void injectNotificationBroadcastController(BaseApplication instance,
      NotificationBroadcastController notificationBroadcastController) {
    instance.notificationBroadcastController = notificationBroadcastController;
  }

  /**
   * The RangeScanner goes into the field named deviceRepository.
   */
  public static void injectDeviceRepository(BaseApplication instance,
      RangeScanner deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  public static void injectDeviceTokenPresenter(BaseApplication instance,
      DeviceTokenPresenter deviceTokenPresenter) {
    instance.deviceTokenPresenter = deviceTokenPresenter;
  }

  /**
   * Stores the AccountPresenter into accountPresenter.
   */
  public static void injectRouter(BaseApplication instance, AccountPresenter accountPresenter) {
    instance.accountPresenter = accountPresenter;
  }
}
