/*
 * Wraps a Baidu LocationClient set up for high-accuracy, GPS-enabled fixes in bd09ll coordinates
 * with street addresses, and hands results to a LocationCallback through a LocationReceiver.
 * Callers call start() to request a fix. The receiver calls stop() on this helper as soon as any
 * result arrives, so each start() yields one callback even though a 15-second scan span is set.
 */
package com.pelvetro.shanyinpro.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private Context context;
    private LocationCallback callback;

    public LocationClient locationClient;

    private boolean started = false;

    //当前经纬度
    public double latitude = 0;
    public double longitude = 0;
    public String address = "";

    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 15 * 1000 = 15000 ms between periodic fixes while the client runs.
        option.setScanSpan(15 * 1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new LocationReceiver(callback, this));
    }

    public void stop() {
        if(locationClient != null) {
            locationClient.stop();
        }
    }

    public void start() {
        if(locationClient == null) {
            locationClient = new LocationClient(context);
        }
        locationClient.start();
        locationClient.requestLocation();
    }
}
