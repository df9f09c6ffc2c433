// Stand-in for com.newland.mtype.event.DeviceEventListener of the Newland mPOS SDK (hardware
// device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.event;

import android.os.Handler;

/**
 * Receives events a reader raises later. When getUIHandler returns a handler, onEvent runs on its
 * thread; otherwise it runs on the reader's own worker thread.
 */
public interface DeviceEventListener<T> {
    Handler getUIHandler();

    void onEvent(T event, Handler handler);
}
