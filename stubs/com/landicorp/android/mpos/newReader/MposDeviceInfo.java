// Stand-in for com.landicorp.android.mpos.newReader.MposDeviceInfo of the Landi M35 mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.landicorp.android.mpos.newReader;

/**
 * Serial numbers of the connected reader.
 */
public class MposDeviceInfo {
    private final String landiSn;
    private final String csn;

    MposDeviceInfo(String landiSn, String csn) {
        this.landiSn = landiSn;
        this.csn = csn;
    }

    public String getLandiSn() {
        return landiSn;
    }

    public String getCSN() {
        return csn;
    }
}
