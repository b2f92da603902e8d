/*
 * Stand-in for CameraUpdate of the Google Maps SDK (see GoogleMap for why): a change of camera that
 * GoogleMap.moveCamera/animateCamera applies, made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    /** Works out the new camera from the current one and the map view's size in pixels. */
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
