// Stand-in for cn.jiguang.analytics.android.api.JAnalyticsInterface of the JAnalytics SDK (hosted
// analytics service, not served by any registry). It sends nothing anywhere.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in: events are only written to the Android log.
 */
public class JAnalyticsInterface {

    private static final String TAG = "JAnalytics";

    private JAnalyticsInterface() {
    }

    public static void onEvent(Context context, Event event) {
        Log.d(TAG, "onEvent " + event);
    }
}
