package com.school.itacschool.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of alertPoint/create and the reply of create and delete. The request keys follow the
 * alert-point JSON the app sends elsewhere (userId, tripId, radius, latitude, longitude) and the
 * name the server lists points with (alertPointName); the reply carries Code, Message and Token.
 * Gson leaves out the null fields, so a request has no Code or Message.
 */
public class PostAlert {

    /**
     * Empty in a request; in a reply the server's id of the point, used to delete it later.
     */
    @SerializedName("Token")
    private String token;
    private String userId;
    private String alertPointName;
    private String tripId;
    private String latitude;
    private String longitude;
    private String radius;
    /**
     * True for the student's boarding point, false for an alert point.
     */
    private boolean isHome;

    @SerializedName("Code")
    private String code;
    @SerializedName("Message")
    private String message;

    public PostAlert(String token, String userId, String alertPointName, String tripId, String latitude, String longitude, String radius, boolean isHome) {
        this.token = token;
        this.userId = userId;
        this.alertPointName = alertPointName;
        this.tripId = tripId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.isHome = isHome;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
