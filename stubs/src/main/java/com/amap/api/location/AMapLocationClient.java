// Stand-in for AMap location (AMap's service can't be had here): startLocation reports the
// device's most recent last known fix from Android's LocationManager, named through Android's
// Geocoder when it can, to the listener on the main thread; or error 12 without the location
// permission, 14 when the device has no fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        // Naming the place may go over the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = locate();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLocationChanged(result);
                        }
                    }
                });
            }
        }).start();
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, 0, 0, "", "", "");
        }
        if (best == null) {
            return new AMapLocation(14, 0, 0, "", "", "");
        }
        String city = "", district = "", poi = "";
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1) : null;
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                city = a.getLocality() == null ? "" : a.getLocality();
                district = a.getSubLocality() == null ? "" : a.getSubLocality();
                poi = a.getFeatureName() == null ? "" : a.getFeatureName();
            }
        } catch (IOException e) {
            // No geocoding service: the fix is reported without place names.
        }
        return new AMapLocation(0, best.getLatitude(), best.getLongitude(), city, district, poi);
    }
}
