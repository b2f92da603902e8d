// Stand-in data for the servers the app talks to (school-bus tracking server, configuration server, Google's web
// APIs) and for the device geocoder, none of which can be reached here: reads stubs/data/school.json and does the
// geometry the stand-ins share (distances, headings, the nearest named place, a position along a route).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class Data {
    /** The data file, relative to the project root (the working directory of tests and the start). */
    static final String FILE = System.getProperty("standin.data", "stubs/data/school.json");

    private static JsonObject root;

    private Data() {
    }

    /** The whole data file, read once. */
    static synchronized JsonObject root() {
        if (root == null) {
            try (Reader r = new InputStreamReader(new FileInputStream(FILE), StandardCharsets.UTF_8)) {
                root = new JsonParser().parse(r).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException("stand-in data " + FILE, e);
            }
        }
        return root;
    }

    /** The element of the named top-level array whose key has this text, or null. */
    static JsonObject find(String array, String key, String value) {
        for (JsonElement e : root().getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Metres between two points on the earth (haversine). */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Compass heading in degrees (0 north, 90 east) from the first point towards the second. */
    static double heading(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The named place nearest to the point: {id, name, lat, lng}. */
    static JsonObject nearestPlace(double lat, double lng) {
        JsonObject best = null;
        double bestM = Double.MAX_VALUE;
        for (JsonElement e : root().getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double m = meters(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (m < bestM) {
                bestM = m;
                best = p;
            }
        }
        return best;
    }

    /** A route as [lat, lng] pairs. */
    static double[][] points(JsonArray route) {
        double[][] pts = new double[route.size()][];
        for (int i = 0; i < pts.length; i++) {
            JsonArray p = route.get(i).getAsJsonArray();
            pts[i] = new double[]{p.get(0).getAsDouble(), p.get(1).getAsDouble()};
        }
        return pts;
    }

    /** Length of a route in metres. */
    static double length(double[][] r) {
        double m = 0;
        for (int i = 1; i < r.length; i++) {
            m += meters(r[i - 1][0], r[i - 1][1], r[i][0], r[i][1]);
        }
        return m;
    }

    /** The point s metres along the route and the heading of its segment: {lat, lng, heading}. */
    static double[] along(double[][] r, double s) {
        for (int i = 1; i < r.length; i++) {
            double seg = meters(r[i - 1][0], r[i - 1][1], r[i][0], r[i][1]);
            if (s <= seg || i == r.length - 1) {
                double t = seg == 0 ? 1 : Math.max(0, Math.min(1, s / seg));
                return new double[]{r[i - 1][0] + (r[i][0] - r[i - 1][0]) * t, r[i - 1][1] + (r[i][1] - r[i - 1][1]) * t,
                        heading(r[i - 1][0], r[i - 1][1], r[i][0], r[i][1])};
            }
            s -= seg;
        }
        return new double[]{r[0][0], r[0][1], 0};
    }

    /** Rounds to six decimals (about 10 cm), the precision the stand-ins answer with. */
    static double round6(double d) {
        return Math.round(d * 1e6) / 1e6;
    }
}
