// Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK (hosted location
// service, not served by any registry). Written from the app's callers only.
package com.baidu.location;

/**
 * Receives the fixes of a LocationClient.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
