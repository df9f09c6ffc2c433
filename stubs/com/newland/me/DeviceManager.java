// Stand-in for com.newland.me.DeviceManager of the Newland ME11/ME15/ME30 mPOS SDK (hardware
// device SDK, not served by any registry). Written from the app's callers only; it connects to
// a simulated reader (SimDevice) instead of doing Bluetooth or audio I/O.
package com.newland.me;

import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.ConnParams;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

/**
 * Holds the link to one reader. init picks the link, connect opens it (the simulated reader is
 * always in reach), destroy closes it and tells the close listener.
 */
public class DeviceManager {

    private ConnParams params;
    private DeviceEventListener<ConnectionCloseEvent> closeListener;
    private volatile SimDevice device;

    DeviceManager() {
    }

    /**
     * driverName names the driver class of the model family; the stand-in needs none but wants
     * one given. A reader still connected is closed first.
     */
    public synchronized void init(Context context, String driverName, ConnParams params,
                                  DeviceEventListener<ConnectionCloseEvent> closeListener) {
        if (driverName == null || driverName.isEmpty() || params == null) {
            throw new IllegalArgumentException("driver and connection parameters are required");
        }
        destroy();
        this.params = params;
        this.closeListener = closeListener;
    }

    /**
     * Blocks until the reader answers. Throws IllegalStateException before init.
     */
    public synchronized void connect() {
        if (params == null) {
            throw new IllegalStateException("init was not called");
        }
        if (device == null || !device.isAlive()) {
            String address = params instanceof BlueToothV100ConnParams
                    ? ((BlueToothV100ConnParams) params).getAddress() : null;
            device = new SimDevice(NewlandTestCards.model(params instanceof AudioPortV100ConnParams), address);
        }
    }

    public synchronized void destroy() {
        SimDevice d = device;
        device = null;
        params = null;
        if (d != null) {
            d.close();
            if (closeListener != null) {
                SimDevice.deliver(closeListener, new ConnectionCloseEvent());
            }
        }
    }

    /**
     * The connected reader, or null.
     */
    public SimDevice getDevice() {
        return device;
    }
}
