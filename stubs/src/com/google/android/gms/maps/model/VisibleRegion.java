/*
 * Stand-in for VisibleRegion of the Google Maps SDK (see LatLng for why): the part of the world the
 * map view shows, as Projection works it out from the camera and the view's size.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
