// Stand-in for cn.jiguang.analytics.android.api.RegisterEvent of the JAnalytics SDK (hosted
// analytics service, not served by any registry). Written from the app's callers only.
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {

    private String registerMethod;
    private boolean registerSuccess;

    public RegisterEvent setRegisterMethod(String method) {
        this.registerMethod = method;
        return this;
    }

    public RegisterEvent setRegisterSuccess(boolean success) {
        this.registerSuccess = success;
        return this;
    }

    @Override
    public String toString() {
        return "RegisterEvent{method=" + registerMethod + ", success=" + registerSuccess + ", extras=" + extras + "}";
    }
}
