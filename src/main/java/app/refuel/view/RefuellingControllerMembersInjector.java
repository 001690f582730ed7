/*
 * Dagger members injector for RefuellingController whose injectMembers does nothing; the graph
 * instead calls the five static inject methods, each storing one dependency straight into the
 * matching controller field, which therefore needs at least package access. The order of the calls
 * does not matter, since each touches a separate field.
 */
package app.refuel.view;

import app.di.context.PermittedLocationController;
import app.di.gasstation.NearestGasStationPresenter;
import app.injection.core.AnalyticsTracker;
import app.usage.UsageRepository;

import dagger.MembersInjector;

/**
 * Static setters for the refuelling controller; each writes one field, named as in the controller.
 */
public final class RefuellingControllerMembersInjector
    implements MembersInjector<RefuellingController> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(RefuellingController instance) {
    }

    /**
     * Callers must invoke these setters themselves, because injectMembers runs none of them.
     */
    public static void injectAnalytics(RefuellingController instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectNearestGasStationPresenter(RefuellingController instance,
            NearestGasStationPresenter nearestGasStationPresenter) {
        instance.nearestGasStationPresenter = nearestGasStationPresenter;
    }

    public static void injectLocationController(RefuellingController instance,
            PermittedLocationController locationController) {
        instance.locationController = locationController;
    }

    public static void injectUsageRepository(RefuellingController instance,
            UsageRepository usageRepository) {
        instance.usageRepository = usageRepository;
    }

    /**
     * Replaces any presenter already set, and makes no null check.
     */
    public static void injectPresenter(RefuellingController instance,
            UsageInfoPresenter presenter) {
        instance.presenter = presenter;
    }
}
