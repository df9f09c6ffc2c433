// Stand-in for com.whty.tymposapi.IDeviceApi of the WHTY (Tianyu) mPOS SDK (hardware device SDK,
// not served by any registry). Written from the app's callers only.
package com.whty.tymposapi;

/**
 * Commands to a reader. Results of connect, disconnect, key update and card reads come back
 * later through the IDeviceDelegate.
 */
public interface IDeviceApi {
    void setDelegate(IDeviceDelegate delegate);

    /**
     * deviceType is "AudioDevice" or "BlueToothDevice"; false for anything else.
     */
    boolean initDevice(String deviceType);

    void connectDevice(String address);

    void resetCard(byte mode);

    void disconnectDevice();

    boolean isConnected();

    String getDeviceSN();

    String getDeviceCSN();

    /**
     * Each key is hex text: the encrypted key, its check value and a trailing byte. A null key is
     * not loaded.
     */
    void updateWorkingKey(String trackKey, String pinKey, String macKey);

    /**
     * amount in cents, time as yyyyMMddHHmmss.
     */
    void readCard(String amount, String time, byte mode, byte timeoutSeconds, Object[] options);
}
