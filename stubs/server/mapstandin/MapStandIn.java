// Stand-in for Google Maps (test host only): Google Maps needs Play services, which Robolectric
// has not, and its renderer is not rebuilt. These Robolectric shadows, named in
// robolectric.properties, hand the map fragment a map that keeps what the app's code puts on it
// (markers, camera, listeners) so that code can place and read its pins; nothing is drawn.
package mapstandin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import standin.Instances;

public final class MapStandIn {
    private MapStandIn() {
    }

    /** The map's fragment hands out one stand-in map, on the main thread as the real one does. */
    @Implements(SupportMapFragment.class)
    public static class ShadowSupportMapFragment {
        private GoogleMap map;

        /** The map handed out, null before the app asked for it. */
        public GoogleMap getMap() {
            return map;
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                map = Instances.newWithoutConstructor(GoogleMap.class);
            }
            final GoogleMap ready = map;
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
        }
    }

    @Implements(GoogleMap.class)
    public static class ShadowGoogleMap {
        private final List<Marker> markers = new ArrayList<>();
        private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
        private boolean myLocationEnabled;
        private GoogleMap.OnMarkerClickListener markerClickListener;
        private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;

        /** The markers on the map now. */
        public List<Marker> getMarkers() {
            return new ArrayList<>(markers);
        }

        /** A tap on a marker: the listener decides, as on the map; true when it took the tap. */
        public boolean tap(Marker marker) {
            return markerClickListener != null && markerClickListener.onMarkerClick(marker);
        }

        /** A tap on the info window of a marker. */
        public void tapInfoWindow(Marker marker) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            Marker marker = Instances.newWithoutConstructor(Marker.class);
            ShadowMarker shadow = Shadow.extract(marker);
            shadow.map = this;
            shadow.position = options.getPosition();
            shadow.title = options.getTitle();
            shadow.snippet = options.getSnippet();
            shadow.icon = options.getIcon();
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected void clear() {
            markers.clear();
        }

        /**
         * Padding is ignored, whereas the real map shifts its camera and controls by it.
         */
        @Implementation
        protected void setPadding(int left, int top, int right, int bottom) {
        }

        @Implementation
        protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClickListener = listener;
        }

        @Implementation
        protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
            infoWindowClickListener = listener;
        }

        /**
         * The adapter is dropped, so no info window contents are ever asked for.
         */
        @Implementation
        protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        }

        @Implementation
        protected boolean isMyLocationEnabled() {
            return myLocationEnabled;
        }

        @Implementation
        protected void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
        }

        @Implementation
        protected void setOnMyLocationButtonClickListener(GoogleMap.OnMyLocationButtonClickListener listener) {
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            Object target = ObjectWrapper.unwrap(wrapperOf(update));
            if (target instanceof CameraPosition) {
                camera = (CameraPosition) target;
            } else if (target instanceof LatLngBounds) {
                // Bounds only recentre the camera and keep its zoom, whereas the real map picks
                // the zoom that fits the bounds and padding.
                camera = CameraPosition.fromLatLngZoom(((LatLngBounds) target).getCenter(), camera.zoom);
            }
        }

        @Implementation
        protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
            // The move is immediate and onFinish runs before this returns, whereas the real map
            // animates for durationMs and calls back afterwards.
            moveCamera(update);
            if (callback != null) {
                callback.onFinish();
            }
        }

        private static IObjectWrapper wrapperOf(CameraUpdate update) {
            try {
                for (Field field : CameraUpdate.class.getDeclaredFields()) {
                    if (field.getType() == IObjectWrapper.class) {
                        field.setAccessible(true);
                        return (IObjectWrapper) field.get(update);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("no target in " + update);
        }
    }

    @Implements(Marker.class)
    public static class ShadowMarker {
        ShadowGoogleMap map;
        LatLng position;
        String title;
        String snippet;
        BitmapDescriptor icon;
        private Object tag;

        @Implementation
        protected void remove() {
            map.markers.removeIf(m -> ((ShadowMarker) Shadow.extract(m)) == this);
        }

        @Implementation
        protected LatLng getPosition() {
            return position;
        }

        @Implementation
        protected String getTitle() {
            return title;
        }

        @Implementation
        protected String getSnippet() {
            return snippet;
        }

        @Implementation
        protected void setIcon(BitmapDescriptor icon) {
            this.icon = icon;
        }

        @Implementation
        protected void setTag(Object tag) {
            this.tag = tag;
        }

        @Implementation
        protected Object getTag() {
            return tag;
        }
    }

    /** Camera updates keep their target, which the stand-in map reads back. */
    @Implements(CameraUpdateFactory.class)
    public static class ShadowCameraUpdateFactory {
        static CameraUpdate update(Object target) {
            try {
                Constructor<CameraUpdate> constructor = CameraUpdate.class.getDeclaredConstructor(IObjectWrapper.class);
                constructor.setAccessible(true);
                return constructor.newInstance(ObjectWrapper.wrap(target));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected static CameraUpdate newCameraPosition(CameraPosition position) {
            return update(position);
        }

        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            return update(bounds);
        }
    }

    /** Icons keep what they were made from. */
    @Implements(BitmapDescriptorFactory.class)
    public static class ShadowBitmapDescriptorFactory {
        @Implementation
        protected static BitmapDescriptor fromBitmap(Bitmap bitmap) {
            return new BitmapDescriptor(ObjectWrapper.wrap(bitmap));
        }

        @Implementation
        protected static BitmapDescriptor fromResource(int resourceId) {
            return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
        }
    }
}
