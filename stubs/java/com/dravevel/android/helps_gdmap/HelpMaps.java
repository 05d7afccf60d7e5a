package com.dravevel.android.helps_gdmap;

/**
 * Stand-in for the maker's map helper, which reads the device's location through the map
 * vendor's location service. No device or location service is to be had here, so no location
 * fix ever arrives: callers keep the location they have stored.
 */
public class HelpMaps {

    public interface OnLocationListener {
        void onLocation(String address, double lat, double lng);
    }

    /**
     * Asks for the device's location; the listener would get it once known.
     */
    public static void setlntlat(String address, OnLocationListener listener) {
    }
}
