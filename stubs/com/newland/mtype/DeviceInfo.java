// Stand-in for com.newland.mtype.DeviceInfo of the Newland mPOS SDK (hardware device SDK, not
// served by any registry). Written from the app's callers only.
package com.newland.mtype;

/**
 * Facts a card reader reports about itself.
 */
public interface DeviceInfo {
    String getFirmwareVer();

    String getVID();

    String getSN();

    String getCustomSN();

    String getUdid();

    DeviceType getPID();

    byte[] getPIDNums();

    String getKSN();

    boolean isFactoryModel();

    boolean isWorkingkeyLoaded();

    boolean isMainkeyLoaded();

    boolean isDUKPTkeyLoaded();

    boolean isSupportOffLine();

    boolean isSupportAudio();

    boolean isSupportBlueTooth();

    boolean isSupportUSB();

    boolean isSupportLCD();

    boolean isSupportQuickPass();

    boolean isSupportMagCard();

    boolean isSupportICCard();

    boolean isSupportPrint();

    String getCSN();

    String getAppVer();

    String getBootVersion();
}
