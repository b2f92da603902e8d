/*
 * Stand-in for RoutingListener of the com.directions.route routing library, which no registry serves.
 * Tracking_Display implements it; nothing in the app starts a routing request, so no one calls it.
 */
package com.directions.route;

import java.util.ArrayList;

public interface RoutingListener {

    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    /** routes found, and the index of the shortest one. */
    void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex);

    void onRoutingCancelled();
}
