// Stand-in for cn.jiguang.analytics.android.api.Event of the JAnalytics SDK (hosted analytics
// service, not served by any registry). Written from the app's callers only.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the events handed to JAnalyticsInterface.onEvent. Holds the extra key/value pairs.
 */
public abstract class Event {

    final Map<String, String> extras = new HashMap<>();

    /**
     * Adds all pairs of the map; a null map adds nothing.
     */
    public Event addExtMap(Map<String, String> map) {
        if (map != null) {
            extras.putAll(map);
        }
        return this;
    }
}
