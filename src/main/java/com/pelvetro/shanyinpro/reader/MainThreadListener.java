/*
 * Wraps another ReaderListener and re-delivers every callback on the Android main thread, so
 * reader code may call it from worker or SDK threads. Each method posts a Runnable to a Handler on
 * the main looper and returns at once. The Runnable forwards the same arguments to the wrapped
 * listener, or does nothing if that listener is null. Calls reach the wrapped listener one at a
 * time on the main thread, in the order they were queued.
 */
package com.pelvetro.shanyinpro.reader;

import android.os.Handler;
import android.os.Looper;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.swiper.SwipResult;

public class MainThreadListener implements ReaderListener {
    /**
     * May be null, in which case every callback is silently dropped. It is checked when each
     * Runnable runs, not when the callback is made, and it is set only in the constructor.
     */
    private ReaderListener listener;
    /**
     * Bound to the main looper whatever thread constructs this object, so the constructing thread
     * needs no looper of its own.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadListener(ReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetached() {

        // post only queues the call. onDetached returns before the wrapped listener sees it, so
        // callers must not expect the callback to have run on return.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onDetached();
                }
            }
        });

    }

    @Override
    public void onReady() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onReady();
                }
            }
        });

    }

    @Override
    public void onConnected() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected();
                }
            }
        });

    }

    @Override
    public void onTradeData(final String cardNo, final String track2, final String expiryDate, final String cardSequenceNumber, final String icData) {
        // The arguments are captured as final locals, so the Runnable delivers exactly the Strings
        // passed in this call, even if the caller reuses its variables afterwards.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTradeData(cardNo, track2, expiryDate, cardSequenceNumber, icData);
                }
            }
        });
    }

    @Override
    public void onSwipeResult(final SwipResult swipResult) {

        // swipResult is forwarded by reference. Any change made to that object after this call but
        // before the Runnable runs is what the wrapped listener sees.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSwipeResult(swipResult);
                }
            }
        });

    }

    @Override
    public void onPinEntered(final String pin) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPinEntered(pin);
                }
            }
        });

    }

    @Override
    public void onDeviceInfo(final DeviceInfo info) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDeviceInfo(info);
                }
            }
        });

    }

    @Override
    public void onKeysLoaded() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onKeysLoaded();
                }
            }
        });

    }

    @Override
    public void onDisconnected() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        });

    }

    @Override
    public void onError(final ErrorCode errorCode) {

        // An error is queued behind any callbacks posted before it, so the listener sees it after
        // them, in the order the reader reported them.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
        });

    }

    @Override
    public void onErrorMessage(final ErrorCode errorCode, final String errorMsg, final boolean downgrade) {

        // The code, message and downgrade flag are passed through unchanged. This class adds no
        // interpretation of its own.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onErrorMessage(errorCode, errorMsg, downgrade);
                }
            }
        });

    }

    @Override
    public void onWarning(final ErrorCode warning) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWarning(warning);
                }
            }
        });

    }

    @Override
    public void onIcCardInserted() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onIcCardInserted();
                }
            }
        });

    }

    @Override
    public void onContactlessCard() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContactlessCard();
                }
            }
        });

    }

    @Override
    public void onTradeResult(final String cardNo, final String track2, final String expiryDate, final String cardSequenceNumber, final String icData) {

        // Forwards the same five card fields as onTradeData, but as a separate callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTradeResult(cardNo, track2, expiryDate, cardSequenceNumber, icData);
                }
            }
        });

    }

}
