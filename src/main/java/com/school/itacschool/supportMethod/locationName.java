/*
 * Turns a coordinate into a readable address. It asks the platform Geocoder for at most one match
 * in the device locale and returns that match's first address line. It returns null when there is
 * no match or when the lookup throws IOException, for example when the geocoding service is
 * unreachable. Other exceptions reach the caller.
 */
package com.school.itacschool.supportMethod;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.bosphere.filelogger.FL;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class locationName {
    private static final String TAG="locationName";
    public static String getAddress(Context context, Double LATITUDE, Double LONGITUDE) {
        FL.i("ITAC: "+LATITUDE);
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);

            if (addresses != null && addresses.size() > 0) {

                Address address = addresses.get(0);

                FL.i("ITAC: "+addresses.get(0));
                return address.getAddressLine(0);
            }

        } catch (IOException e) {

            FL.e(TAG, "getAddress: "+e);
        }
        return null;
    }
}
