/*
 * Stand-in for Marker of the Google Maps SDK (see LatLng for why): a marker the GoogleMap stand-in
 * holds, with the values the app reads and changes. Its info window is only a state (and the view
 * the map's InfoWindowAdapter builds for it, see GoogleMap.getInfoWindowView()).
 */
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {

    private LatLng position;
    private String title;
    private String snippet;
    private float rotation;
    private boolean visible = true;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;
    private final Consumer<Marker> onRemove;
    private final Consumer<Marker> onShowInfoWindow;

    /** Made by GoogleMap.addMarker, which passes what to do on remove() and showInfoWindow(). */
    public Marker(MarkerOptions options, Consumer<Marker> onRemove, Consumer<Marker> onShowInfoWindow) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        rotation = options.rotation;
        icon = options.icon;
        this.onRemove = onRemove;
        this.onShowInfoWindow = onShowInfoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The icon given in MarkerOptions, or null for the default pin (stand-in getter for tests). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Opens this marker's info window; the map closes any other one. */
    public void showInfoWindow() {
        onShowInfoWindow.accept(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off its map. */
    public void remove() {
        infoWindowShown = false;
        onRemove.accept(this);
    }

    @Override
    public String toString() {
        return "Marker{" + position + ", title=" + title + ", snippet=" + snippet + "}";
    }
}
