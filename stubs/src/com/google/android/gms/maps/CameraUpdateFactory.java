/*
 * Stand-in for CameraUpdateFactory of the Google Maps SDK (see GoogleMap for why). Fitting bounds
 * uses the same Web Mercator scale as Projection, bearing and tilt set back to 0.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * These factory methods work before the Maps SDK is set up in this stub, unlike the SDK, whose
 * CameraUpdateFactory throws until the maps library has been initialized (by MapsInitializer or a
 * ready map).
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((current, w, h, density) ->
                new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, w, h, density) ->
                new CameraPosition(target, Projection.clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, w, h, density) ->
                new CameraPosition(current.target, Projection.clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, w, h, density) -> new CameraPosition(position.target,
                Projection.clampZoom(position.zoom), position.tilt, position.bearing));
    }

    /** Fits the bounds in the map view, padding pixels in from each edge. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, w, h, density) -> {
            if (w == 0 || h == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            return fit(bounds, w, h, padding, density);
        });
    }

    /** Fits the bounds in a width x height pixel area, padding pixels in from each edge. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((current, w, h, density) -> fit(bounds, width, height, padding, density));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        if (east < west) {
            east += 1;  // crosses 180°
        }
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double spanX = (east - west) * Projection.TILE_DP * density;
        double spanY = (south - north) * Projection.TILE_DP * density;
        double fitX = spanX == 0 ? Double.MAX_VALUE : Math.max(1, width - 2 * padding) / spanX;
        double fitY = spanY == 0 ? Double.MAX_VALUE : Math.max(1, height - 2 * padding) / spanY;
        float zoom = Projection.clampZoom((float) (Math.log(Math.min(fitX, fitY)) / Math.log(2)));
        LatLng centre = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        return new CameraPosition(centre, zoom, 0, 0);
    }
}
