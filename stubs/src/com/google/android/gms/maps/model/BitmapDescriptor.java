/*
 * Stand-in for BitmapDescriptor of the Google Maps SDK (see LatLng for why). Nothing is drawn, so it
 * only keeps the drawable resource id of the marker icon.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable id given to BitmapDescriptorFactory.fromResource (stand-in getter for tests). */
    public int getResourceId() {
        return resourceId;
    }
}
