/*
 * Stand-in for Route of the com.directions.route routing library, which no registry serves: one route
 * as the points of its path, which is all Tracking_Display reads.
 */
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {

    private final List<LatLng> points;

    public Route(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
