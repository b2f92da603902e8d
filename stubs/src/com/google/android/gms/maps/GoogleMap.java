/*
 * Stand-in for GoogleMap of the Google Maps SDK (play-services-maps). The served SDK draws nothing and
 * never calls onMapReady without Google Play services, which no machine here has, so the map classes
 * the app uses are replaced by plain ones that keep state and draw nothing.
 *
 * The map keeps what is added to it and its camera. Besides the SDK's own members the app calls, a
 * test can use these stand-in members:
 *   getMarkers(), getCircles(), getPolylines()  what is on the map now, in the order added;
 *   getCameraPosition(), getProjection()         the camera and the view's Web Mercator projection;
 *   moveCamera(...)                              a pan by the user: the camera moves and the
 *                                                OnCameraChangeListener hears of it (posted to the
 *                                                main looper, as every camera change is);
 *   performMarkerClick(marker)                   a tap on a marker;
 *   performMapClick(latLng)                      a tap on the map;
 *   getInfoWindowView()                          the view the InfoWindowAdapter built for the open
 *                                                info window (null without adapter or window);
 *   getMapType(), isMyLocationEnabled(), getUiSettings().
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private final SupportMapFragment fragment;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    /** The whole world, as a map opens before anything moves it. */
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), Projection.MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.requireContext().getApplicationContext();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers::remove, this::openInfoWindow);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker, circle and polyline. */
    public final void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        circles.clear();
        polylines.clear();
    }

    /** Markers on the map now, in the order added (stand-in getter for tests). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Circles on the map now, in the order added (stand-in getter for tests). */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** Polylines on the map now, in the order added (stand-in getter for tests). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Moves at once (nothing is drawn, so nothing is animated). */
    public final void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            mainHandler.post(callback::onFinish);
        }
    }

    private void applyCamera(CameraUpdate update) {
        final CameraPosition next = update.change.apply(camera, viewWidth(), viewHeight(), density());
        if (next.equals(camera)) {
            return;
        }
        camera = next;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(next);
                }
            }
        });
    }

    public final Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), density());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /** Showing the device's location needs a location permission, as on a device. */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Map layer switch: nothing is drawn, so it changes nothing. */
    public final void setTrafficEnabled(boolean enabled) {
    }

    /** Map layer switch: nothing is drawn, so it changes nothing. */
    public final void setIndoorEnabled(boolean enabled) {
    }

    /** Map layer switch: nothing is drawn, so it changes nothing. */
    public final void setBuildingsEnabled(boolean enabled) {
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * A tap on the marker (stand-in hook for tests). Unless the marker click listener returns true,
     * the map does what it does by default: opens the marker's info window and centres the camera
     * on it.
     */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** A tap on the map at the point (stand-in hook for tests); closes an open info window. */
    public void performMapClick(LatLng point) {
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** The view the InfoWindowAdapter built for the open info window, or null (stand-in getter). */
    public View getInfoWindowView() {
        return infoWindowMarker != null && infoWindowMarker.isInfoWindowShown() ? infoWindowView : null;
    }

    /** One info window at a time: opening one closes the other and asks the adapter for its view. */
    private void openInfoWindow(Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            infoWindowMarker.hideInfoWindow();
        }
        infoWindowMarker = marker;
        infoWindowView = null;
        if (infoWindowAdapter != null) {
            infoWindowView = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindowView == null) {
                infoWindowView = infoWindowAdapter.getInfoContents(marker);
            }
        }
    }

    private int viewWidth() {
        View view = fragment.getView();
        return view == null ? 0 : view.getWidth();
    }

    private int viewHeight() {
        View view = fragment.getView();
        return view == null ? 0 : view.getHeight();
    }

    private float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the listener handled the click, so the map's default behaviour is skipped. */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null to let getInfoContents fill the default frame. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }
}
