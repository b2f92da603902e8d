// Stand-in for the device's geocoder (android.location.Geocoder): Robolectric's own answers nothing, and no device
// service exists here. Registered for every Robolectric run in src/test/resources/robolectric.properties, it answers
// getFromLocation with the nearest named place of stubs/data/school.json, the same places the server stand-in uses.
package standin;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class GeocoderShadow {

    /** The nearest named place; its first address line is the place's full name. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> list = new ArrayList<>();
        JsonObject place = Data.nearestPlace(latitude, longitude);
        if (place != null && maxResults > 0) {
            String name = place.get("name").getAsString();
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, name);
            a.setFeatureName(name.split(",")[0]);
            a.setLatitude(place.get("lat").getAsDouble());
            a.setLongitude(place.get("lng").getAsDouble());
            list.add(a);
        }
        return list;
    }
}
