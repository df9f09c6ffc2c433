// Stand-in for cn.jiguang.analytics.android.api.CountEvent of the JAnalytics SDK (hosted
// analytics service, not served by any registry). Written from the app's callers only.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {

    private String eventId;

    public CountEvent setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    @Override
    public String toString() {
        return "CountEvent{id=" + eventId + ", extras=" + extras + "}";
    }
}
