// Stand-in for AMap location (AMap's service can't be had here): one reported fix, or an
// error code (0 = a fix; 12 = no location permission; 14 = the device has no fix yet).
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;
    private final String poiName;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String district, String poiName) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.poiName = poiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoiName() {
        return poiName;
    }
}
