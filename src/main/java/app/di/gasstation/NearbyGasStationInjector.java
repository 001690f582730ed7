/*
 * Wires a NearbyGasStationActivity with a MapController, a PermittedLocationController and an
 * AnalyticsTracker. injectMembers does nothing, so the three static methods are the only way these
 * fields get set, and each one writes a single field directly.
 */
package app.di.gasstation;

import br.com.bramelor.feature.gasStations.NearbyGasStationActivity;

import app.di.context.PermittedLocationController;

import app.injection.core.AnalyticsTracker;

import app.map.controller.MapController;

public final class NearbyGasStationInjector implements dagger.MembersInjector<NearbyGasStationActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(NearbyGasStationActivity instance) {
    }

    public static void injectGasStationHelper(final NearbyGasStationActivity instance, final MapController mapController) {
        instance.mapController = mapController;
    }

    /**
     * The field is assigned with no null check, so passing null leaves locationHelper null.
     */
    public static void injectLocationHelper(final NearbyGasStationActivity instance, final PermittedLocationController locationHelper) {
        instance.locationHelper = locationHelper;
    }

    public static void injectAnalytics(final NearbyGasStationActivity instance, final AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
