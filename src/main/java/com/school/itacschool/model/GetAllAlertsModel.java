/*
 * Read-only alert point as returned by the alerts request, with every value, coordinates included,
 * held as a String.
 */
package com.school.itacschool.model;

public class GetAllAlertsModel {

        /**
         * The fields have no setters and no annotations, so Gson fills them by reflection and each
         * JSON key must match its field name exactly, including the spelling lattitude.
         */
        private String alertId;
        private String tripId;
        private String userId;
        private String alertPointName;
        private String lattitude;
        private String longitude;
        private String radius;

    public String getAlertId() {
        return alertId;
    }

    public String getTripId() {
        return tripId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAlertPointName() {
        return alertPointName;
    }

    public String getLattitude() {
        return lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRadius() {
        return radius;
    }
}
