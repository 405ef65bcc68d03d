// Stand-in for the AMap location SDK's client, written from the app's callers. A device: it hands
// on to Android's LocationManager (the newest last known fix over all its providers), names the
// fix after the nearest entry of places.json, and delivers it on the main thread. With no fix it
// delivers an error code as the SDK does.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean pending;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            pending = false;
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** One fix per start; a start while one is on its way brings no second one. */
    public void startLocation() {
        if (!pending) {
            pending = true;
            main.post(deliver);
        }
    }

    public void stopLocation() {
        pending = false;
        main.removeCallbacks(deliver);
    }

    private AMapLocation locate() {
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (fix == null || l.getTime() > fix.getTime())) {
                    fix = l;
                }
            }
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation("");
            error.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            error.errorInfo = "缺少定位权限";
            return error;
        }
        if (fix == null) {
            AMapLocation error = new AMapLocation("");
            error.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            error.errorInfo = "定位失败，没有可用的定位结果";
            return error;
        }
        AMapLocation location = new AMapLocation(fix);
        location.locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI;
        Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
        if (place != null) {
            location.city = place.city;
            location.cityCode = place.citycode;
            location.adCode = place.adcode;
            location.address = (place.province.equals(place.city) ? "" : place.province)
                    + place.city + place.district + place.address + "靠近" + place.name;
        }
        return location;
    }
}
