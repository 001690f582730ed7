// Stand-in for the fused location provider of Google Play services (test host only; the device
// service is not rebuilt): Robolectric shadows, named in robolectric.properties, that answer with
// the position a run sets on the system's LocationManager (Robolectric's
// ShadowLocationManager.simulateLocation) and find the location settings satisfied.
package locationstandin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class LocationStandIn {
    private LocationStandIn() {
    }

    /** The position the run set, null when it set none. */
    static Location current() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Implements(FusedLocationProviderClient.class)
    public static class ShadowFusedLocationProviderClient {
        @Implementation
        protected Task<Location> getLastLocation() {
            return Tasks.forResult(current());
        }

        /** One fix, on the callback's looper (the main one when none is given), when the run set a position. */
        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            Location location = current();
            if (location != null) {
                // Only one fix is posted, and the request's interval and priority are ignored. The
                // real provider keeps sending fixes until removeLocationUpdates.
                new Handler(looper != null ? looper : Looper.getMainLooper())
                        .post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
            }
            return Tasks.forResult(null);
        }

        /** One fix sent through the app's PendingIntent, as the provider delivers its periodic fixes. */
        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
            Location location = current();
            if (location != null) {
                Intent fix = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                        LocationResult.create(Collections.singletonList(location)));
                try {
                    intent.send(RuntimeEnvironment.getApplication(), 0, fix);
                } catch (PendingIntent.CanceledException e) {
                    return Tasks.forException(e);
                }
            }
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(PendingIntent intent) {
            return Tasks.forResult(null);
        }
    }

    /**
     * The settings are satisfied while the system's location is on; off, the answer can be
     * resolved by the user turning it on (here the system's location settings screen stands for
     * Play services' dialog).
     */
    @Implements(SettingsClient.class)
    public static class ShadowSettingsClient {
        @Implementation
        protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            Context app = RuntimeEnvironment.getApplication();
            if (((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled()) {
                // A satisfied check completes with a null response here, whereas Play services
                // gives a LocationSettingsResponse.
                return Tasks.forResult(null);
            }
            PendingIntent turnOn = PendingIntent.getActivity(app, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                    new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, turnOn)));
        }
    }
}
