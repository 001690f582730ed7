package app.usage;

import app.injection.core.AnalyticsTracker;
import app.di.singleton.BluetoothChecker;
import app.di.context.LocationController;
import app.notification.factory.NotificationBroadcastController;
import app.analytics.setup.UserSessionManager;
import br.com.bramelor.data.BramelorService;
import br.com.bramelor.feature.common.permission.PermissionController;
import br.com.bramelor.feature.navigation.AppRouter;
import f.d.d_2;
import h.a.a_2;

/**
 * Builds a new UsageViewModel on each get() from nine providers; field names such as
 * settingsProvider, scanProvider, trackerProvider and storeProvider do not describe their types,
 * so rely on the generic type when wiring.
 */
public final class UsageScannerFactory implements d_2<UsageViewModel> {
    public final a_2<BramelorService> bramelorServiceProvider;

    public final a_2<UsageRepository> repositoryProvider;

    public final a_2<UserSessionManager> settingsProvider;

    public final a_2<LocationController> scanProvider;

    public final a_2<PermissionController> permissionProvider;

    public final a_2<AnalyticsTracker> apiProvider;

    public final a_2<BluetoothChecker> trackerProvider;

    public final a_2<NotificationBroadcastController> storeProvider;

    public final a_2<AppRouter> routerProvider;

    /**
     * Parameter order here, in create(), and in the get() call must all agree; two providers of
     * the same type would be silently swappable, but each type here is distinct.
     */
    public UsageScannerFactory(a_2<BramelorService> bramelorServiceProvider,
            a_2<UsageRepository> repositoryProvider,
            a_2<UserSessionManager> settingsProvider,
            a_2<LocationController> scanProvider,
            a_2<PermissionController> permissionProvider,
            a_2<AnalyticsTracker> apiProvider,
            a_2<BluetoothChecker> trackerProvider,
            a_2<NotificationBroadcastController> storeProvider,
            a_2<AppRouter> routerProvider) {
        this.bramelorServiceProvider = bramelorServiceProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.scanProvider = scanProvider;
        this.permissionProvider = permissionProvider;
        this.apiProvider = apiProvider;
        this.trackerProvider = trackerProvider;
        this.storeProvider = storeProvider;
        this.routerProvider = routerProvider;
    }

    public static UsageScannerFactory create(a_2<BramelorService> bramelorServiceProvider,
            a_2<UsageRepository> repositoryProvider,
            a_2<UserSessionManager> settingsProvider,
            a_2<LocationController> scanProvider,
            a_2<PermissionController> permissionProvider,
            a_2<AnalyticsTracker> apiProvider,
            a_2<BluetoothChecker> trackerProvider,
            a_2<NotificationBroadcastController> storeProvider,
            a_2<AppRouter> routerProvider) {
        return new UsageScannerFactory(bramelorServiceProvider, repositoryProvider, settingsProvider, scanProvider, permissionProvider, apiProvider, trackerProvider, storeProvider, routerProvider);
    }

    @Override
    public UsageViewModel get() {
        // Each provider is resolved on every call, so new view models see whatever instances the
        // providers currently return, in this fixed order.
        return new UsageViewModel(bramelorServiceProvider.get(),
          repositoryProvider.get(),
          settingsProvider.get(),
          scanProvider.get(),
          permissionProvider.get(),
          apiProvider.get(),
          trackerProvider.get(),
          storeProvider.get(),
          routerProvider.get()
        );
    }
}
