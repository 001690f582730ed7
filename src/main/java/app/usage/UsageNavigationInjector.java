/*
 * Sets five fields of a UsageStats instance through five static setters: an AppRouter, an
 * AnalyticsTracker, and the error, Bluetooth-close and finish presenters. Each setter writes one
 * distinct field, so they can run in any order.
 */
package app.usage;

import app.injection.core.AnalyticsTracker;
import br.com.bramelor.feature.navigation.AppRouter;
import dagger.MembersInjector;

public final class UsageNavigationInjector implements MembersInjector<UsageStats> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(UsageStats instance) {
    }

    public static void injectRouter(UsageStats instance, AppRouter router) {
        instance.router = router;
    }

    public static void injectApiClient(UsageStats instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    /**
     * injectTracker stores a UsageErrorPresenter in errorPresenter, and injectReceiver below
     * stores a UsageFinishPresenter in finishPresenter.
     */
    public static void injectTracker(UsageStats instance, UsageErrorPresenter errorPresenter) {
        instance.errorPresenter = errorPresenter;
    }

    public static void injectScanPresenter(UsageStats instance, UsageBluetoothClosePresenter scanPresenter) {
        instance.scanPresenter = scanPresenter;
    }

    public static void injectReceiver(UsageStats instance, UsageFinishPresenter finishPresenter) {
        instance.finishPresenter = finishPresenter;
    }
}
