/*
 * Sets three fields on a LocationService: its Context, its LocationController under the helper
 * field, and a LocalBroadcastManager. injectMembers is empty, so each static inject method has to
 * be called for its field to be set. The methods are independent and can run in any order.
 */
package app.di.context;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.bramelor.feature.common.location.LocationService;

public final class LocationServiceInjector implements dagger.MembersInjector<LocationService> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(LocationService instance) {
    }

    public static void injectContext(final LocationService instance, final Context context) {
        instance.context = context;
    }

    public static void injectHelper(final LocationService instance, final LocationController helper) {
        instance.helper = helper;
    }

    public static void injectBroadcastManager(final LocationService instance, final LocalBroadcastManager broadcastManager) {
        instance.broadcastManager = broadcastManager;
    }
}
