// Stand-in for com.wei.android.lib.fingerprintidentify.base.BaseFingerprint of FingerprintIdentify
// (not served by any registry). Written from the app's callers only.
package com.wei.android.lib.fingerprintidentify.base;

/**
 * Holds the listener type of FingerprintIdentify.
 */
public abstract class BaseFingerprint {

    /**
     * Outcome of one identification.
     */
    public interface FingerprintIdentifyListener {

        void onSucceed();

        /**
         * A finger that did not match; availableTimes tries are left.
         */
        void onNotMatch(int availableTimes);

        /**
         * Identification ended without success. isDeviceLocked is true when the sensor locked
         * itself after too many tries.
         */
        void onFailed(boolean isDeviceLocked);

        /**
         * The sensor was already locked when identification was asked for.
         */
        void onStartFailedByDeviceLocked();
    }
}
