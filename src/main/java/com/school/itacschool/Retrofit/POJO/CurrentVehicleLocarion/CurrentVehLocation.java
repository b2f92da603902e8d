/*
 * Mutable snapshot of one vehicle's latest reported position and telemetry, such as coordinates,
 * speed, heading, fuel readings, event and idle data, with a plain getter and setter per field. No
 * accessor validates, converts or defaults anything, so each field holds exactly what was last
 * set, null included. Numeric fields are boxed types and several fields are typed Object, so
 * readers must null-check and type-check before use.
 */
package com.school.itacschool.Retrofit.POJO.CurrentVehicleLocarion;

public class CurrentVehLocation {
    /**
     * Typed Object, so a caller may get any type or null back; test with instanceof before
     * casting.
     */
    private Object regNo;
    private Object location;
    /**
     * Boxed Double; unboxing a null speed into a double throws NullPointerException.
     */
    private Double speed;
    private Object color;
    /**
     * Kept as raw text; nothing here parses it, so its format is whatever the source supplied.
     */
    private String packetTime;
    /**
     * Spelled lattitude, and the accessor names follow that spelling, so renaming the field or its
     * methods breaks every caller.
     */
    private Double lattitude;
    private Double longitude;
    /**
     * Unlike eventName, which is an untyped Object, the code is a boxed Integer and may be null.
     */
    private Integer eventCode;
    private Object eventName;
    private Object alert;
    private Double tankCpty;
    private Double fuelVolt;
    private Integer idleTime;
    /**
     * Both distance fields are Object rather than a number type, so arithmetic on them needs a
     * cast or conversion first.
     */
    private Object tripDistance;
    private Object nonTripDistance;
    private Object swipeInfo;
    private Integer fenceDuration;
    private Double heading;
    private Object ignitionStatus;

    public Object getRegNo() {
        return regNo;
    }

    public void setRegNo(Object regNo) {
        this.regNo = regNo;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Object getColor() {
        return color;
    }

    public void setColor(Object color) {
        this.color = color;
    }

    public String getPacketTime() {
        return packetTime;
    }

    public void setPacketTime(String packetTime) {
        this.packetTime = packetTime;
    }

    public Double getLattitude() {
        return lattitude;
    }

    public void setLattitude(Double lattitude) {
        this.lattitude = lattitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getEventCode() {
        return eventCode;
    }

    public void setEventCode(Integer eventCode) {
        this.eventCode = eventCode;
    }

    public Object getEventName() {
        return eventName;
    }

    public void setEventName(Object eventName) {
        this.eventName = eventName;
    }

    public Object getAlert() {
        return alert;
    }

    public void setAlert(Object alert) {
        this.alert = alert;
    }

    public Double getTankCpty() {
        return tankCpty;
    }

    public void setTankCpty(Double tankCpty) {
        this.tankCpty = tankCpty;
    }

    public Double getFuelVolt() {
        return fuelVolt;
    }

    public void setFuelVolt(Double fuelVolt) {
        this.fuelVolt = fuelVolt;
    }

    public Integer getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(Integer idleTime) {
        this.idleTime = idleTime;
    }

    public Object getTripDistance() {
        return tripDistance;
    }

    public void setTripDistance(Object tripDistance) {
        this.tripDistance = tripDistance;
    }

    public Object getNonTripDistance() {
        return nonTripDistance;
    }

    public void setNonTripDistance(Object nonTripDistance) {
        this.nonTripDistance = nonTripDistance;
    }

    public Object getSwipeInfo() {
        return swipeInfo;
    }

    public void setSwipeInfo(Object swipeInfo) {
        this.swipeInfo = swipeInfo;
    }

    public Integer getFenceDuration() {
        return fenceDuration;
    }

    public void setFenceDuration(Integer fenceDuration) {
        this.fenceDuration = fenceDuration;
    }

    public Double getHeading() {
        return heading;
    }

    public void setHeading(Double heading) {
        this.heading = heading;
    }

    public Object getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(Object ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

}
