// Stand-in for AMap location (AMap's service can't be had here): the options the app sets. The
// stand-in always reports one fix per startLocation, from the device's last known location.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
    }
}
