// Stand-in for cn.jiguang.analytics.android.api.LoginEvent of the JAnalytics SDK (hosted
// analytics service, not served by any registry). Written from the app's callers only.
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {

    private String loginMethod;
    private boolean loginSuccess;

    public LoginEvent setLoginMethod(String method) {
        this.loginMethod = method;
        return this;
    }

    public LoginEvent setLoginSuccess(boolean success) {
        this.loginSuccess = success;
        return this;
    }

    @Override
    public String toString() {
        return "LoginEvent{method=" + loginMethod + ", success=" + loginSuccess + ", extras=" + extras + "}";
    }
}
