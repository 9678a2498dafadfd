// Stand-in for AMap location (AMap's service can't be had here): the location callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
