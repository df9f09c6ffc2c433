// Stand-in for com.newland.mtypex.bluetooth.BlueToothV100ConnParams of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtypex.bluetooth;

import com.newland.mtypex.ConnParams;

/**
 * Connection to a reader over Bluetooth, by its MAC address. The simulated reader answers at any
 * address; its serial numbers follow from the address.
 */
public class BlueToothV100ConnParams extends ConnParams {
    private final String address;

    public BlueToothV100ConnParams(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
