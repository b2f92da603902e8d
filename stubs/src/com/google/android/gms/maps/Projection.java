/*
 * Stand-in for Projection of the Google Maps SDK (see GoogleMap for why): turns points into pixels of
 * the map view and back, from the camera and the view's size, in plain Web Mercator (the world is
 * 256 dp wide at zoom 0 and twice as wide at each zoom step; bearing and tilt are not taken into
 * account).
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    static final double TILE_DP = 256;
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldPx;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldPx = TILE_DP * density * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng point) {
        double dx = worldX(point.longitude) - worldX(camera.target.longitude);
        // The nearer way round the world.
        dx -= Math.round(dx);
        double dy = worldY(point.latitude) - worldY(camera.target.latitude);
        return new Point((int) Math.round(width / 2.0 + dx * worldPx), (int) Math.round(height / 2.0 + dy * worldPx));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / worldPx;
        double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / worldPx;
        return new LatLng(latitude(Math.max(0, Math.min(1, y))), longitude(x));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = fromScreenLocation(new Point(width, height));
        double west = topLeft.longitude;
        double east = bottomRight.longitude;
        if (width >= worldPx) {
            west = -180;
            east = 180;
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(bottomRight.latitude, west), new LatLng(topLeft.latitude, east)));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Longitude as a fraction of the world's width, 0 at -180°. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top (about 85°N). */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double worldX) {
        double x = worldX - Math.floor(worldX);
        return x * 360 - 180;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
