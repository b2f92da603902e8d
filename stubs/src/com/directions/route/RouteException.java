/*
 * Stand-in for RouteException of the com.directions.route routing library, which no registry serves:
 * the failure Tracking_Display's onRoutingFailure receives.
 */
package com.directions.route;

public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
