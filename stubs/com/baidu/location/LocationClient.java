// Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (hosted location
// service, not served by any registry). Written from the app's callers only; it asks no Baidu
// server and reads what the device itself knows.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports fixes of type TypeNetWorkLocation to the registered listeners on the main thread.
 * The position is the newest last known location of android's LocationManager, with address
 * parts from android's Geocoder when it has any. Without such a location it comes from the
 * system properties stub.location.lat / stub.location.lng / stub.location.address (and, if set,
 * stub.location.country / .province / .city / .district). Unknown values stay 0 or "".
 */
public class LocationClient {

    private static final int MIN_SCAN_SPAN = 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    // Bumped on every start and stop, so fixes asked for before a stop are dropped.
    private int session;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Starts the client and asks for a first fix. Calling it again while started does nothing.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        session++;
        locate(session);
    }

    public synchronized void stop() {
        started = false;
        session++;
    }

    /**
     * Asks for one more fix; ignored while the client is stopped.
     */
    public synchronized void requestLocation() {
        if (started) {
            locate(session);
        }
    }

    private synchronized boolean isCurrent(int id) {
        return started && id == session;
    }

    private void locate(final int id) {
        final Location fix = lastKnownLocation();
        if (fix != null && Geocoder.isPresent()) {
            // Geocoding may go to the network, so it is kept off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deliver(id, fromDevice(fix, geocode(fix)));
                }
            }, "stub-location").start();
        } else {
            deliver(id, fix != null ? fromDevice(fix, null) : fromProperties());
        }
    }

    private void deliver(final int id, final BDLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(id)) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
                if (option.scanSpan >= MIN_SCAN_SPAN) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isCurrent(id)) {
                                locate(id);
                            }
                        }
                    }, option.scanSpan);
                }
            }
        });
    }

    private Location lastKnownLocation() {
        Object service = context.getSystemService(Context.LOCATION_SERVICE);
        if (!(service instanceof LocationManager)) {
            return null;
        }
        LocationManager manager = (LocationManager) service;
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        return newest;
    }

    private Address geocode(Location fix) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static BDLocation fromDevice(Location fix, Address address) {
        BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        if (address != null) {
            location.country = orEmpty(address.getCountryName());
            location.province = orEmpty(address.getAdminArea());
            location.city = orEmpty(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
            location.district = orEmpty(address.getSubLocality());
            location.addrStr = address.getMaxAddressLineIndex() >= 0 ? orEmpty(address.getAddressLine(0)) : "";
        }
        return location;
    }

    private static BDLocation fromProperties() {
        BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = doubleProperty("stub.location.lat");
        location.longitude = doubleProperty("stub.location.lng");
        location.addrStr = System.getProperty("stub.location.address", "");
        location.country = System.getProperty("stub.location.country", "");
        location.province = System.getProperty("stub.location.province", "");
        location.city = System.getProperty("stub.location.city", "");
        location.district = System.getProperty("stub.location.district", "");
        return location;
    }

    private static double doubleProperty(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
