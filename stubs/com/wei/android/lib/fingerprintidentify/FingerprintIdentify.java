// Stand-in for com.wei.android.lib.fingerprintidentify.FingerprintIdentify (not served by any
// registry). Written from the app's callers only: a thin layer over android's FingerprintManager.
// Where that is missing (before API 23, no sensor, no USE_FINGERPRINT permission, or a test
// environment) the hardware is reported absent and identification fails at once.
package com.wei.android.lib.fingerprintidentify;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.FingerprintIdentifyListener;

/**
 * Fingerprint checks for the app.
 */
public class FingerprintIdentify {

    private final Context context;
    private CancellationSignal cancellationSignal;

    public FingerprintIdentify(Context context) {
        this.context = context;
    }

    /**
     * True when the device has a fingerprint sensor the app may use.
     */
    public boolean isHardwareEnable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            FingerprintManager manager = manager();
            return manager != null && manager.isHardwareDetected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * True when the sensor is usable and at least one finger is enrolled.
     */
    public boolean isFingerprintEnable() {
        if (!isHardwareEnable()) {
            return false;
        }
        try {
            return manager().hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Starts identification allowing maxAvailableTimes tries. Without a usable sensor the
     * listener gets onFailed(false) at once.
     */
    public void startIdentify(int maxAvailableTimes, FingerprintIdentifyListener listener) {
        if (!isFingerprintEnable()) {
            if (listener != null) {
                listener.onFailed(false);
            }
            return;
        }
        cancelIdentify();
        authenticate(maxAvailableTimes, listener);
    }

    public void cancelIdentify() {
        CancellationSignal signal = cancellationSignal;
        cancellationSignal = null;
        if (signal != null) {
            signal.cancel();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private FingerprintManager manager() {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void authenticate(final int maxAvailableTimes, final FingerprintIdentifyListener listener) {
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        try {
            manager().authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                private int failures = 0;

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    finish(signal);
                    if (listener != null) {
                        listener.onSucceed();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    failures++;
                    int left = maxAvailableTimes - failures;
                    if (left > 0) {
                        if (listener != null) {
                            listener.onNotMatch(left);
                        }
                    } else {
                        finish(signal);
                        signal.cancel();
                        if (listener != null) {
                            listener.onFailed(false);
                        }
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    boolean wasCurrent = cancellationSignal == signal;
                    finish(signal);
                    // A cancel asked for by the app is not reported.
                    if (!wasCurrent || listener == null || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        return;
                    }
                    boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                    if (locked && failures == 0) {
                        // Locked before any finger was tried here.
                        listener.onStartFailedByDeviceLocked();
                    } else {
                        listener.onFailed(locked);
                    }
                }
            }, null);
        } catch (RuntimeException e) {
            finish(signal);
            if (listener != null) {
                listener.onFailed(false);
            }
        }
    }

    private void finish(CancellationSignal signal) {
        if (cancellationSignal == signal) {
            cancellationSignal = null;
        }
    }
}
