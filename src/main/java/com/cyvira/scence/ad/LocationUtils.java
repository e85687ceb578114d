/*
 * Answers a location query inside start(), on the caller's thread, including the Geocoder lookup.
 * The first enabled provider with a stored fix supplies the coordinates, which are reported first,
 * and the Geocoder's first address for them follows. No new fix is requested, so the answer
 * depends on what the device already holds. getInstance keeps one shared instance per context
 * object.
 */
package com.cyvira.scence.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

/**
 * Reads the device's last known location and turns it into an address.
 */
public class LocationUtils {
    private static LocationUtils instance;
    private final Context context;
    private AddressCallback addressCallback;

    public interface AddressCallback {
        void onGetLocation(double latitude, double longitude);

        void onGetAddress(Address address);
    }

    private LocationUtils(Context context) {
        this.context = context;
    }

    public static LocationUtils getInstance(Context context) {
        // Compared by identity, so a different context object, even from the same app, replaces
        // the shared instance.
        if (instance == null || instance.context != context) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * Reports the last known location of an enabled provider, then its address, null where there
     * is none.
     */
    @SuppressLint("MissingPermission")
    public void start(AddressCallback callback) {
        addressCallback = callback;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists only enabled providers; the loop stops at the first with a
        // cached fix, so with none the location stays null.
        for (String provider : manager.getProviders(true)) {
            location = manager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        Address address = null;
        if (location != null) {
            // Reported only when a location exists, and always before the geocoder runs.
            callback.onGetLocation(location.getLatitude(), location.getLongitude());
            try {
                // Asks for at most one result; an IOException, or an empty or null list, leaves
                // address null.
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reads the field, not the parameter, so calling clearAddressCallback inside onGetLocation
        // suppresses this report; otherwise null is reported whenever no address was found.
        if (addressCallback != null) {
            addressCallback.onGetAddress(address);
        }
    }

    public void clearAddressCallback() {
        addressCallback = null;
    }
}
