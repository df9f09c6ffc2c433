/*
 * Receives one location fix, or a failure signal, from LocationReceiver.
 */
package com.pelvetro.shanyinpro.location;

import com.baidu.location.BDLocation;

public interface LocationCallback {

    void onLocationReceived(BDLocation baiduLocation);

    void onLocationFailed();
}
