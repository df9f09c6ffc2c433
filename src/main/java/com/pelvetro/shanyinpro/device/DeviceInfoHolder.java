/*
 * Holds the device details that DeviceController.queryDeviceInfo passes to the listener as a
 * DeviceInfo. The public sn and csn fields are assigned directly there and returned by getSN and
 * getCSN, and factoryModel backs isFactoryModel. Every other getter returns null, false or an
 * empty array, whatever the device.
 */
package com.pelvetro.shanyinpro.device;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceType;

public class DeviceInfoHolder implements DeviceInfo {
    public String sn;
    /**
     * Boxed, and isFactoryModel unboxes it, so it needs a value before that call; queryDeviceInfo
     * never sets it.
     */
    public Boolean factoryModel;
    public String csn;


    @Override
    public String getFirmwareVer() {
        return null;
    }

    @Override
    public String getVID() {
        return null;
    }

    @Override
    public String getSN() {
        return sn;
    }

    @Override
    public String getCustomSN() {
        return null;
    }

    @Override
    public String getUdid() {
        return null;
    }

    @Override
    public DeviceType getPID() {
        return null;
    }

    @Override
    public byte[] getPIDNums() {
        // Returns a new zero-length array on each call rather than null.
        return new byte[0];
    }

    @Override
    public String getKSN() {
        return null;
    }

    @Override
    public boolean isFactoryModel() {
        return factoryModel;
    }

    @Override
    public boolean isWorkingkeyLoaded() {
        // Key flags stay false even after a successful loadKeys, whose result reaches callers only
        // through the listener.
        return false;
    }

    @Override
    public boolean isMainkeyLoaded() {
        return false;
    }

    @Override
    public boolean isDUKPTkeyLoaded() {
        return false;
    }

    @Override
    public boolean isSupportOffLine() {
        return false;
    }

    @Override
    public boolean isSupportAudio() {
        return false;
    }

    @Override
    public boolean isSupportBlueTooth() {
        return false;
    }

    @Override
    public boolean isSupportUSB() {
        return false;
    }

    @Override
    public boolean isSupportLCD() {
        return false;
    }

    @Override
    public boolean isSupportQuickPass() {
        return false;
    }

    @Override
    public boolean isSupportMagCard() {
        return false;
    }

    @Override
    public boolean isSupportICCard() {
        return false;
    }

    @Override
    public boolean isSupportPrint() {
        return false;
    }

    @Override
    public String getCSN() {
        return csn;
    }

    @Override
    public String getAppVer() {
        return null;
    }

    @Override
    public String getBootVersion() {
        return null;
    }
}
