/*
 * Builds a new UsageViewModel on each get() from nine providers: the BramelorService, the
 * UsageRepository, a UserSessionManager, a LocationController, a PermissionController, an
 * AnalyticsTracker, a BluetoothChecker, a NotificationBroadcastController and an AppRouter. The
 * constructor and create() only store the providers, and get() resolves every one of them each
 * time it runs. The order in which get() fetches them is the order the UsageViewModel constructor
 * takes them.
 */
package app.usage;

import app.injection.core.AnalyticsTracker;
import app.di.singleton.BluetoothChecker;
import app.di.context.LocationController;
import app.notification.factory.NotificationBroadcastController;
import app.analytics.setup.UserSessionManager;
import br.com.bramelor.data.BramelorService;
import br.com.bramelor.feature.common.permission.PermissionController;
import br.com.bramelor.feature.navigation.AppRouter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UsageScannerFactory implements Factory<UsageViewModel> {
    /**
     * Supplies the BramelorService, which is the first argument.
     */
    public final Provider<BramelorService> bramelorServiceProvider;

    public final Provider<UsageRepository> repositoryProvider;

    /**
     * Supplies the UserSessionManager, which is passed third to the view model.
     */
    public final Provider<UserSessionManager> settingsProvider;

    /**
     * Supplies the LocationController, which is passed fourth.
     */
    public final Provider<LocationController> scanProvider;

    public final Provider<PermissionController> permissionProvider;

    /**
     * Supplies the AnalyticsTracker, which is passed sixth.
     */
    public final Provider<AnalyticsTracker> apiProvider;

    /**
     * Supplies the BluetoothChecker, which is passed seventh.
     */
    public final Provider<BluetoothChecker> trackerProvider;

    /**
     * Supplies the NotificationBroadcastController, which is passed eighth.
     */
    public final Provider<NotificationBroadcastController> storeProvider;

    public final Provider<AppRouter> routerProvider;

    public UsageScannerFactory(Provider<BramelorService> bramelorServiceProvider,
            Provider<UsageRepository> repositoryProvider,
            Provider<UserSessionManager> settingsProvider,
            Provider<LocationController> scanProvider,
            Provider<PermissionController> permissionProvider,
            Provider<AnalyticsTracker> apiProvider,
            Provider<BluetoothChecker> trackerProvider,
            Provider<NotificationBroadcastController> storeProvider,
            Provider<AppRouter> routerProvider) {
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

    /**
     * Static entry point that takes the same nine parameters as the constructor, in the same
     * order.
     */
    public static UsageScannerFactory create(Provider<BramelorService> bramelorServiceProvider,
            Provider<UsageRepository> repositoryProvider,
            Provider<UserSessionManager> settingsProvider,
            Provider<LocationController> scanProvider,
            Provider<PermissionController> permissionProvider,
            Provider<AnalyticsTracker> apiProvider,
            Provider<BluetoothChecker> trackerProvider,
            Provider<NotificationBroadcastController> storeProvider,
            Provider<AppRouter> routerProvider) {
        return new UsageScannerFactory(bramelorServiceProvider, repositoryProvider, settingsProvider, scanProvider, permissionProvider, apiProvider, trackerProvider, storeProvider, routerProvider);
    }

    @Override
    public UsageViewModel get() {
        // Java evaluates the arguments left to right, so if one provider throws, the later
        // providers are never asked and no view model is built.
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
