// Stand-in for what the servers the app talks to answer (the school-bus tracking server under api.example,
// tracking.example, school.example and school.gps.example; the configuration server at 203.0.113.10; the feedback
// form script on script.google.com; Google's web APIs on maps.googleapis.com), none of which can be reached here.
// Every reply is computed from stubs/data/school.json and from what the app has sent; Server carries the requests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Answers {
    static final List<String> TRACKING_HOSTS = Arrays.asList("api.example", "tracking.example", "school.example",
            "school.gps.example");
    /** The buses' speed along their routes; 18 km/h is 500 in the packet's unit (the app multiplies by 0.036). */
    static final double BUS_KMH = 18;

    /** A reply: HTTP status, content type, body. */
    static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** What the app posted, by kind: feedback, device, forget, alertCreate, alertDelete. */
    final Map<String, List<Map<String, String>>> posted = new LinkedHashMap<>();
    /** The alert points now on the server, seeded from the data file. */
    private final List<JsonObject> alertPoints = new ArrayList<>();
    /** Vehicles whose tracker fell silent: minutes since the last packet it sent (Server.silence). */
    final Map<String, Integer> silent = new HashMap<>();
    /** Registered devices (the saveGcmDetails bodies). */
    private final List<Map<String, String>> devices = new ArrayList<>();

    Answers() {
        for (JsonElement e : Data.root().getAsJsonArray("alertPoints")) {
            alertPoints.add(e.getAsJsonObject().deepCopy());
        }
    }

    synchronized Reply answer(String method, String url, String body) {
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        if (host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path = slash < 0 ? "/" : rest.substring(slash);
        Map<String, String> q = new HashMap<>();
        int mark = path.indexOf('?');
        if (mark >= 0) {
            q = form(path.substring(mark + 1));
            path = path.substring(0, mark);
        }
        if (TRACKING_HOSTS.contains(host) && path.startsWith("/gpsws/rest/")) {
            return tracking(method, path.substring("/gpsws/rest/".length()).split("/", -1), body);
        }
        if (host.equals("203.0.113.10") && path.equals("/configurationservice/versionmanifest.php")) {
            return manifest(q.get("appid"));
        }
        if (host.equals("203.0.113.10") && path.equals("/schoolapi/schoolaboutus.php")) {
            return about(q.get("orgid"));
        }
        if (host.equals("script.google.com") && path.matches("/macros/s/[^/]+/exec") && method.equals("POST")) {
            record("feedback", form(body));
            return json("{\"result\":\"success\"}");
        }
        // Any key parameter is ignored here. The real Google Maps web services answer
        // REQUEST_DENIED when the key is missing or not valid. This stub serves every request
        // under /maps/api/ from stubs/data/school.json.
        if (host.equals("maps.googleapis.com") && path.startsWith("/maps/api/")) {
            return google(path.substring("/maps/api/".length()), q);
        }
        return new Reply(404, "text/plain", "No such page: " + url);
    }

    // ---- tracking server: /gpsws/rest/...

    private Reply tracking(String method, String[] p, String body) {
        String what = p[0];
        if (what.equals("MobAppReg") && p.length == 4 && p[1].equals("common")) {
            return json(login(p[2]).toString());
        }
        if (what.equals("saveGcmDetails") && method.equals("POST")) {
            Map<String, String> device = fields(body);
            devices.add(device);
            record("device", device);
            return json("{\"Code\":\"200\",\"Message\":\"Device saved\"}");
        }
        if (what.equals("deleteGcmId") && method.equals("POST")) {
            Map<String, String> gone = fields(body);
            int before = devices.size();
            devices.removeIf(d -> String.valueOf(d.get("mob")).equals(gone.get("mobileNumber"))
                    || String.valueOf(d.get("imei")).equals(gone.get("UID")));
            record("forget", gone);
            return json("{\"resultCode\":\"" + (devices.size() < before ? "1" : "0") + "\"}");
        }
        if (what.equals("ReferenceTrack") && p.length == 3) {
            return track(p[1], p[2]);
        }
        if (what.equals("info") && p.length == 4) {
            return packet(p[1], p[2]);
        }
        if (what.equals("alertPoint") && p.length >= 2 && p[1].equals("create") && method.equals("POST")) {
            return createAlert(fields(body));
        }
        if (what.equals("alertPoint") && p.length >= 2 && p[1].equals("delete")) {
            return deleteAlert(p.length > 2 ? p[2] : "");
        }
        if (what.equals("alertPoint") && p.length == 2) {
            JsonArray list = new JsonArray();
            for (JsonObject a : alertPoints) {
                if (a.get("userId").getAsString().equals(p[1]) && !a.has("isHome")) {
                    list.add(a);
                }
            }
            return json(list.toString());
        }
        if (what.equals("alertNotificationDetails") && p.length == 4) {
            JsonArray list = new JsonArray();
            for (JsonElement e : Data.root().getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("student").getAsString().equals(p[3])) {
                    JsonObject item = new JsonObject();
                    item.addProperty("message", m.get("message").getAsString());
                    item.addProperty("sentTime", m.get("sentTime").getAsString());
                    list.add(item);
                }
            }
            return json(list.toString());
        }
        return new Reply(404, "application/json", "{\"error\":\"no such service\"}");
    }

    /** The login reply: the number's OTP, schools, students and trips; no messages for a number not registered. */
    private JsonObject login(String mobile) {
        JsonObject root = new JsonObject();
        JsonArray messages = new JsonArray();
        JsonObject user = Data.find("users", "mobile", mobile);
        root.addProperty("resultCode", user == null ? "0" : "1");
        root.add("messages", messages);
        if (user == null) {
            return root;
        }
        Map<String, JsonObject> orgs = new LinkedHashMap<>();
        for (JsonElement se : user.getAsJsonArray("students")) {
            JsonObject s = se.getAsJsonObject();
            String orgId = s.get("orgId").getAsString();
            if (!orgs.containsKey(orgId)) {
                JsonObject school = Data.find("schools", "orgId", orgId);
                JsonObject org = new JsonObject();
                org.addProperty("orgId", school.get("orgId").getAsInt());
                org.addProperty("orgName", school.get("name").getAsString());
                org.addProperty("icon", school.get("icon").getAsString());
                org.addProperty("orgLat", Double.toString(school.get("lat").getAsDouble()));
                org.addProperty("orgLong", Double.toString(school.get("lng").getAsDouble()));
                org.add("studentsDetails", new JsonArray());
                orgs.put(orgId, org);
            }
            JsonObject student = new JsonObject();
            student.addProperty("name", s.get("name").getAsString());
            student.addProperty("uId", s.get("uId").getAsInt());
            JsonArray trips = new JsonArray();
            for (JsonElement te : s.getAsJsonArray("trips")) {
                JsonObject mine = te.getAsJsonObject();
                JsonObject t = Data.find("trips", "tpid", mine.get("tpid").getAsString());
                JsonObject trip = new JsonObject();
                trip.addProperty("tpid", t.get("tpid").getAsInt());
                trip.addProperty("vid", t.get("vid").getAsInt());
                trip.addProperty("rgno", t.get("rgno").getAsString());
                trip.addProperty("tpnme", t.get("name").getAsString());
                trip.addProperty("sess", t.get("sess").getAsString());
                for (String k : new String[]{"sAM", "eAM", "sPM", "ePM"}) {
                    trip.addProperty(k, t.get(k).getAsString());
                }
                point(trip, "bLat", "bLng", mine.get("board"));
                point(trip, "nLatMng", "nLngMng", mine.get("morningAlert"));
                point(trip, "nLatEvg", "nLngEvg", mine.get("eveningAlert"));
                trips.add(trip);
            }
            student.add("tripsDetails", trips);
            orgs.get(orgId).getAsJsonArray("studentsDetails").add(student);
        }
        JsonObject data = new JsonObject();
        data.addProperty("otp", user.get("otp").getAsString());
        JsonArray orgsDetails = new JsonArray();
        orgs.values().forEach(orgsDetails::add);
        data.add("orgsDetails", orgsDetails);
        JsonObject message = new JsonObject();
        message.addProperty("code", "200");
        message.addProperty("text", "Success");
        message.add("data", data);
        messages.add(message);
        return root;
    }

    /** Puts a [lat, lng] pair as two texts in Double.toString form, or JSON nulls when there is none. */
    private static void point(JsonObject o, String latKey, String lngKey, JsonElement pair) {
        if (pair == null || pair.isJsonNull()) {
            o.add(latKey, JsonNull.INSTANCE);
            o.add(lngKey, JsonNull.INSTANCE);
        } else {
            o.addProperty(latKey, Double.toString(pair.getAsJsonArray().get(0).getAsDouble()));
            o.addProperty(lngKey, Double.toString(pair.getAsJsonArray().get(1).getAsDouble()));
        }
    }

    /** A trip's morning (0) or evening (1) route as [{lat, lng}]; [] for a trip not known. */
    private Reply track(String tripId, String session) {
        JsonObject trip = Data.find("trips", "tpid", tripId);
        if (!session.equals("0") && !session.equals("1")) {
            return new Reply(404, "application/json", "{\"error\":\"session must be 0 or 1\"}");
        }
        JsonArray list = new JsonArray();
        if (trip != null) {
            for (double[] pt : Data.points(trip.getAsJsonArray(session.equals("0") ? "routeAM" : "routePM"))) {
                JsonObject o = new JsonObject();
                o.addProperty("lat", Double.toString(pt[0]));
                o.addProperty("lng", Double.toString(pt[1]));
                list.add(o);
            }
        }
        return json(list.toString());
    }

    /**
     * The vehicle's packet now. Inside one of its trip's session windows the bus shuttles back and forth along that
     * session's route at BUS_KMH from the window's start; outside them it stands at the end of the route of the
     * session that began last, with speed 0.
     */
    private Reply packet(String orgId, String vehicleId) {
        JsonObject trip = Data.find("trips", "vid", vehicleId);
        if (trip == null || !orgOf(trip).equals(orgId)) {
            return new Reply(404, "application/json", "{\"error\":\"no such vehicle\"}");
        }
        LocalDateTime now = LocalDateTime.now().minusMinutes(silent.getOrDefault(vehicleId, 0));
        double minute = now.getHour() * 60 + now.getMinute() + (now.getSecond() + now.getNano() / 1e9) / 60;
        double[][] route = null;
        double travelled = -1;
        double latestStart = Double.NEGATIVE_INFINITY;
        for (String s : new String[]{"AM", "PM"}) {
            String start = trip.get("s" + s).getAsString(), end = trip.get("e" + s).getAsString();
            double[][] r = Data.points(trip.getAsJsonArray("route" + s));
            if (start.isEmpty() || end.isEmpty() || r.length < 2) {
                continue;
            }
            int from = minutes(start), to = minutes(end);
            if (from <= (int) minute && (int) minute <= to) {
                route = r;
                travelled = (minute - from) * 60 * BUS_KMH / 3.6;
                break;
            }
            // parked: the last session begun today, else the day's last session (begun yesterday)
            double begun = from <= minute ? from : from - 24 * 60;
            if (begun > latestStart) {
                latestStart = begun;
                route = r;
            }
        }
        if (route == null) {
            return new Reply(404, "application/json", "{\"error\":\"vehicle has no route\"}");
        }
        double length = Data.length(route);
        double[] at;
        if (travelled < 0) {
            at = Data.along(route, length);
        } else {
            double d = travelled % (2 * length);
            at = Data.along(route, d <= length ? d : 2 * length - d);
            if (d > length) {
                at[2] = (at[2] + 180) % 360;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("lattitude", Data.round6(at[0]));
        o.addProperty("longitude", Data.round6(at[1]));
        o.addProperty("speed", travelled < 0 ? 0 : Math.round(BUS_KMH / 0.036));
        o.addProperty("heading", Double.toString(Math.round(at[2] * 10) / 10.0));
        o.addProperty("packetTime", now.format(DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a", Locale.getDefault())));
        return json(o.toString());
    }

    private static String orgOf(JsonObject trip) {
        for (JsonElement ue : Data.root().getAsJsonArray("users")) {
            for (JsonElement se : ue.getAsJsonObject().getAsJsonArray("students")) {
                for (JsonElement te : se.getAsJsonObject().getAsJsonArray("trips")) {
                    if (te.getAsJsonObject().get("tpid").getAsString().equals(trip.get("tpid").getAsString())) {
                        return se.getAsJsonObject().get("orgId").getAsString();
                    }
                }
            }
        }
        return "";
    }

    /** "HH:mm" as minutes since midnight. */
    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    /** Stores a new alert point (or finds the same one) and answers its token. */
    private Reply createAlert(Map<String, String> f) {
        String lat = number(first(f, "latitude", "lattitude", "lat"));
        String lng = number(first(f, "longitude", "lng"));
        if (lat == null || lng == null) {
            return json("{\"Code\":\"400\",\"Message\":\"latitude and longitude are required\",\"Token\":\"\"}");
        }
        String user = String.valueOf(first(f, "userId"));
        String trip = String.valueOf(first(f, "tripId"));
        for (JsonObject a : alertPoints) {
            if (a.get("userId").getAsString().equals(user) && a.get("tripId").getAsString().equals(trip)
                    && a.get("lattitude").getAsString().equals(lat) && a.get("longitude").getAsString().equals(lng)
                    && a.has("isHome") == "true".equals(first(f, "isHome"))) {
                return postAlertReply("200", "Alert point already saved", a.get("alertId").getAsString());
            }
        }
        int id = 7000;
        for (JsonObject a : alertPoints) {
            id = Math.max(id, Integer.parseInt(a.get("alertId").getAsString()));
        }
        for (Map<String, String> done : posted.getOrDefault("alertCreate", new ArrayList<>())) {
            id = Math.max(id, Integer.parseInt(done.get("alertId")));
        }
        JsonObject a = new JsonObject();
        a.addProperty("alertId", String.valueOf(id + 1));
        a.addProperty("tripId", trip);
        a.addProperty("userId", user);
        String name = first(f, "alertPointName", "name");
        a.addProperty("alertPointName", name == null ? "" : name);
        a.addProperty("lattitude", lat);
        a.addProperty("longitude", lng);
        String radius = first(f, "radius");
        a.addProperty("radius", radius == null ? "500" : radius);
        if ("true".equals(first(f, "isHome"))) {
            a.addProperty("isHome", "true"); // a boarding point: kept, but not listed among the alert points
        }
        alertPoints.add(a);
        Map<String, String> saved = new LinkedHashMap<>();
        a.entrySet().forEach(e -> saved.put(e.getKey(), e.getValue().getAsString()));
        record("alertCreate", saved);
        return postAlertReply("200", "Alert point created", String.valueOf(id + 1));
    }

    private Reply deleteAlert(String token) {
        boolean found = alertPoints.removeIf(a -> a.get("alertId").getAsString().equals(token));
        Map<String, String> gone = new LinkedHashMap<>();
        gone.put("token", token);
        gone.put("found", String.valueOf(found));
        record("alertDelete", gone);
        return found ? postAlertReply("200", "Alert point deleted", token)
                : postAlertReply("404", "No alert point with this token", token);
    }

    private static Reply postAlertReply(String code, String message, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.addProperty("Token", token);
        return json(o.toString());
    }

    // ---- configuration server on 203.0.113.10

    private Reply manifest(String appId) {
        JsonObject m = Data.root().getAsJsonObject("versionManifest");
        if (appId != null && !appId.equals(m.get("applicationid").getAsString())) {
            return new Reply(404, "application/json", "{\"error\":\"unknown application\"}");
        }
        return json(m.toString());
    }

    private Reply about(String orgId) {
        JsonObject s = orgId == null ? null : Data.find("schools", "orgId", orgId);
        if (s == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body><p>No school with id " + html(orgId)
                    + ".</p></body></html>");
        }
        String name = html(s.get("name").getAsString());
        return new Reply(200, "text/html; charset=utf-8", "<html><head><title>About " + name + "</title></head><body><h1>"
                + name + "</h1><p>" + html(s.get("about").getAsString()) + "</p></body></html>");
    }

    // ---- Google web APIs on maps.googleapis.com

    private Reply google(String api, Map<String, String> q) {
        switch (api) {
            case "geocode/json": {
                // Only reverse geocoding from a "lat,lng" text is served, and anything else gets
                // INVALID_REQUEST. The real Geocoding API also geocodes an address parameter. It
                // returns several results, each with address_components, geometry, place_id and
                // types. Here there is one result, and its only field is a formatted_address
                // naming the data file's nearest place.
                double[] p = latLng(q.get("latlng"));
                if (p == null) {
                    return json("{\"results\":[],\"status\":\"INVALID_REQUEST\"}");
                }
                JsonObject r = new JsonObject();
                r.addProperty("formatted_address", address(p));
                JsonObject o = new JsonObject();
                JsonArray results = new JsonArray();
                results.add(r);
                o.add("results", results);
                o.addProperty("status", "OK");
                return json(o.toString());
            }
            case "distancematrix/json": {
                // Each side must be a single "lat,lng" pair. The real Distance Matrix API also
                // takes addresses and place IDs, and several origins or destinations separated by
                // "|". The distance here is Data.meters between the two points, not a road
                // distance. The duration is that distance at BUS_KMH, not a driving time. When
                // origins or destinations are missing, the real API answers INVALID_REQUEST at the
                // top level; this stub still says OK and marks the element NOT_FOUND.
                double[] a = latLng(q.get("origins")), b = latLng(q.get("destinations"));
                double m = a == null || b == null ? 0 : Data.meters(a[0], a[1], b[0], b[1]);
                long secs = Math.round(m / (BUS_KMH / 3.6));
                JsonObject element = new JsonObject();
                element.add("distance", textValue(m < 1000 ? Math.round(m) + " m"
                        : String.format(Locale.US, "%.1f km", m / 1000), Math.round(m)));
                element.add("duration", textValue(duration(secs), secs));
                element.addProperty("status", a == null || b == null ? "NOT_FOUND" : "OK");
                JsonArray elements = new JsonArray();
                elements.add(element);
                JsonObject row = new JsonObject();
                row.add("elements", elements);
                JsonArray rows = new JsonArray();
                rows.add(row);
                JsonObject o = new JsonObject();
                o.add("origin_addresses", one(a == null ? "" : address(a)));
                o.add("destination_addresses", one(b == null ? "" : address(b)));
                o.add("rows", rows);
                o.addProperty("status", "OK");
                return json(o.toString());
            }
            case "directions/json": {
                // Only "lat,lng" pairs are read here, while the real Directions API also resolves
                // addresses and place IDs. The route holds only overview_polyline, without the
                // legs, bounds or summary the real API gives. Its points follow a stored bus route
                // when one passes within 300 m of both ends, or go straight from one end to the
                // other.
                double[] a = latLng(q.get("origin")), b = latLng(q.get("destination"));
                if (a == null || b == null) {
                    return json("{\"routes\":[],\"status\":\"INVALID_REQUEST\"}");
                }
                JsonObject line = new JsonObject();
                line.addProperty("points", encode(path(a, b)));
                JsonObject route = new JsonObject();
                route.add("overview_polyline", line);
                JsonArray routes = new JsonArray();
                routes.add(route);
                JsonObject o = new JsonObject();
                o.add("routes", routes);
                o.addProperty("status", "OK");
                return json(o.toString());
            }
            case "place/autocomplete/json": {
                // Predictions come from a case-insensitive substring match against the data file's
                // place names, with a leading "Kerala," removed from the input. Each prediction
                // carries only description and reference. The real Places Autocomplete API
                // searches Google's own place index and gives each prediction a place_id,
                // structured_formatting and more.
                String text = q.getOrDefault("input", "");
                if (text.regionMatches(true, 0, "Kerala,", 0, 7)) {
                    text = text.substring(7);
                }
                text = text.trim().toLowerCase(Locale.ROOT);
                JsonArray predictions = new JsonArray();
                for (JsonElement e : Data.root().getAsJsonArray("places")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("description", p.get("name").getAsString() + ", Kerala, India");
                        o.addProperty("reference", p.get("id").getAsString());
                        predictions.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("predictions", predictions);
                o.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
                return json(o.toString());
            }
            case "place/details/json": {
                // Places are looked up only by the reference parameter. The real Place Details API
                // identifies a place by place_id. The result holds only geometry.location, where
                // the real API also gives the name, formatted_address and other details.
                String ref = q.get("reference");
                JsonObject p = ref == null ? null : Data.find("places", "id", ref);
                if (p == null) {
                    return json("{\"status\":\"NOT_FOUND\"}");
                }
                JsonObject location = new JsonObject();
                location.add("lat", p.get("lat"));
                location.add("lng", p.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.add("geometry", geometry);
                JsonObject o = new JsonObject();
                o.add("result", result);
                o.addProperty("status", "OK");
                return json(o.toString());
            }
            default:
                return new Reply(404, "application/json", "{\"status\":\"INVALID_REQUEST\"}");
        }
    }

    /** The nearest named place as Google writes an address. */
    private static String address(double[] p) {
        return Data.nearestPlace(p[0], p[1]).get("name").getAsString() + ", Kerala, India";
    }

    /** "lat,lng" as two doubles, or null. */
    private static double[] latLng(String text) {
        try {
            String[] p = text.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** From a to b along the route that passes nearest to both (within 300 m), else straight. */
    private static List<double[]> path(double[] a, double[] b) {
        List<double[]> best = null;
        double bestM = 600;
        for (JsonElement te : Data.root().getAsJsonArray("trips")) {
            for (String s : new String[]{"routeAM", "routePM"}) {
                double[][] r = Data.points(te.getAsJsonObject().getAsJsonArray(s));
                int i = nearest(r, a), j = nearest(r, b);
                if (i < 0 || j < 0) {
                    continue;
                }
                double da = Data.meters(a[0], a[1], r[i][0], r[i][1]), db = Data.meters(b[0], b[1], r[j][0], r[j][1]);
                if (da < 300 && db < 300 && da + db < bestM) {
                    bestM = da + db;
                    best = new ArrayList<>();
                    for (int k = i; k != j; k += i < j ? 1 : -1) {
                        best.add(r[k]);
                    }
                    best.add(r[j]);
                }
            }
        }
        List<double[]> pts = new ArrayList<>();
        pts.add(a);
        if (best != null) {
            pts.addAll(best);
        }
        pts.add(b);
        return pts;
    }

    private static int nearest(double[][] r, double[] p) {
        int best = -1;
        double bestM = Double.MAX_VALUE;
        for (int i = 0; i < r.length; i++) {
            double m = Data.meters(p[0], p[1], r[i][0], r[i][1]);
            if (m < bestM) {
                bestM = m;
                best = i;
            }
        }
        return best;
    }

    /** Google's encoded polyline form of the points. */
    static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, sb);
            encode(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private static String duration(long secs) {
        long min = Math.max(1, Math.round(secs / 60.0));
        if (min < 60) {
            return min + (min == 1 ? " min" : " mins");
        }
        long h = min / 60, m = min % 60;
        return h + (h == 1 ? " hour" : " hours") + (m == 0 ? "" : " " + m + (m == 1 ? " min" : " mins"));
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonArray one(String s) {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(s));
        return a;
    }

    // ---- helpers

    private void record(String kind, Map<String, String> fields) {
        posted.computeIfAbsent(kind, k -> new ArrayList<>()).add(fields);
    }

    private static Reply json(String body) {
        return new Reply(200, "application/json; charset=utf-8", body);
    }

    /** A JSON object body's top-level fields as texts (empty when the body is not a JSON object). */
    private static Map<String, String> fields(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException e) {
            // not a JSON object: nothing posted
        }
        return m;
    }

    /** A form-encoded body or query as decoded fields. */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String first(Map<String, String> f, String... keys) {
        for (String k : keys) {
            if (f.get(k) != null) {
                return f.get(k);
            }
        }
        return null;
    }

    /** A coordinate text in Double.toString form, or null when it is not a number. */
    private static String number(String s) {
        try {
            return s == null ? null : Double.toString(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String html(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
