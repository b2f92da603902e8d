package com.school.itacschool.helper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolyList {

    /**
     * Decodes a Google encoded polyline (the Directions API's overview_polyline.points) into its
     * points. Each coordinate is a delta from the previous one, in 1e-5 degrees, written as
     * 5-bit chunks offset by 63, low chunk first, with 0x20 set on every chunk but the last.
     */
    public static List<LatLng> decodePoly(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] next = new int[]{index};
            lat += nextDelta(encoded, next);
            lng += nextDelta(encoded, next);
            index = next[0];
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }

    /**
     * Reads one signed value starting at position[0] and moves position[0] past it.
     */
    private static int nextDelta(String encoded, int[] position) {
        int result = 0;
        int shift = 0;
        int chunk;
        do {
            chunk = encoded.charAt(position[0]++) - 63;
            result |= (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20);
        // The lowest bit carries the sign: the rest is the value, inverted when negative.
        return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
    }
}
