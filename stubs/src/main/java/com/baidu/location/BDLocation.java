/*
 * Stand-in for the Baidu location SDK's result: a fix taken from the platform LocationManager.
 * The SDK's reverse geocoding is not rebuilt, so province, city and district are empty.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location location;

    public BDLocation(Location location) {
        this.location = location;
    }

    public int getLocType() {
        return 0;
    }

    public String getNetworkLocationType() {
        return location.getProvider();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }
}
