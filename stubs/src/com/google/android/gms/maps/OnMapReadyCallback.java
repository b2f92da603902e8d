/*
 * Stand-in for OnMapReadyCallback of the Google Maps SDK. The served SDK draws nothing and never calls
 * onMapReady without Google Play services, which no machine here has, so the map classes the app
 * uses are replaced by plain ones (see GoogleMap).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
