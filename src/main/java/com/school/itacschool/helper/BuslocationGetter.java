package com.school.itacschool.helper;

import com.google.android.gms.maps.model.LatLng;

/**
 * The vehicle's latest stored position, as DatabaseSupport.getCurrentBusLocation reads it. With
 * no stored row only the date is set, to "null".
 */
public class BuslocationGetter {

    private LatLng latLng;
    private LatLng preLatlng;
    private String angle;
    private String date;
    private String speed;
    private String location;
    private String msg;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * The position before the latest one, where the marker starts its move.
     */
    public LatLng getPreLatlng() {
        return preLatlng;
    }

    public void setPreLatlng(LatLng preLatlng) {
        this.preLatlng = preLatlng;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    /**
     * The packet time, "dd-MM-yyyy hh:mm:ss a".
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMSG(String msg) {
        this.msg = msg;
    }
}
