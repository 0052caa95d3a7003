package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvatra.mvpframework.utils.XMeatUtil;

/**
 * Stand-in (stubs/) for AMap's location client, which does no work off a device: the device's
 * position is the manifest setting AMAP_LOCATION ("lat,lng"), reported on the main thread after
 * {@link #startLocation()}; without that setting there is no fix.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String[] latLng = XMeatUtil.getString("AMAP_LOCATION").split(",");
        if (latLng.length != 2) {
            return;
        }
        AMapLocation fix = new AMapLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        });
    }
}
