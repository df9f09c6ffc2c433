/*
 * Static helpers that report analytics events through JAnalyticsInterface.onEvent. Each call
 * builds a new LoginEvent, RegisterEvent or CountEvent, fills it from the arguments and submits it
 * with the given Context. The public string fields are event identifiers for callers to pass as
 * the eventId of an onCountEvent overload. No code in this class reads those fields.
 */
package com.pelvetro.jiguang;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that hand login, register and count events to JAnalyticsInterface.onEvent. Each
 * call builds a fresh LoginEvent, RegisterEvent or CountEvent, so nothing is kept between calls.
 */
public class EventReporter {

    /**
     * Identifiers are plain strings that a caller passes as eventId. Nothing in this class checks
     * them, so an id that is not listed here is sent as given.
     */
    public static String eventId10022 = "10022";
    public static String eventId10023 = "10023";
    public static String eventId10024 = "10024";
    public static String eventId10025 = "10025";
    public static String eventId10026 = "10026";
    public static String eventId10027 = "10027";
    public static String eventId1002801 = "1002801";
    public static String eventId1002802 = "1002802";
    public static String eventId1002803 = "1002803";
    public static String eventId1002804 = "1002804";
    public static String eventId1002805 = "1002805";

    public static String eventId10029 = "10029";

    /**
     * Besides the numeric ids, some identifiers are word-like names, such as this one and the
     * group below. They are passed to onCountEvent in the same way.
     */
    public static String networkTraceEvent = "NetworkTrace";

    public static String EVENT_LIFE_CIRCLE = "LifeCircle";
    public static String EVENT_LIFE_CIRCLE_MERCHANT = "LifeCircleMerchant";
    public static String EVENT_TRADE_ADV_PAGE = "TradeAdvPage";
    public static String eventIdIncomeWithdraw = "IncomeWithdraw";

    public static String eventId1001101 = "1001101";

    public static String eventId1002808 = "1002808";
    public static String eventId1002806 = "1002806";
    public static String eventId1002807 = "1002807";
    public static String eventId10030 = "10030";
    public static String eventId10031 = "10031";

    public static String eventId10001 = "10001";

    public static String eventId10002 = "10002";
    public static String eventId10003 = "10003";
    public static String eventId10004 = "10004";
    public static String eventId10005 = "10005";
    public static String eventId10006 = "10006";
    public static String eventId10007 = "10007";
    public static String eventId10008 = "10008";
    public static String eventId1000801 = "1000801";
    public static String eventId1000802 = "1000802";
    public static String eventId10009 = "10009";
    public static String eventId10010 = "10010";
    public static String eventId10011 = "10011";
    public static String eventId10012 = "10012";
    public static String eventId10013 = "10013";
    public static String eventId1001301 = "1001301";
    public static String eventId10014 = "10014";
    public static String eventId10015 = "10015";
    public static String eventId1001601 = "1001601";
    public static String eventId1001602 = "1001602";
    public static String eventId10017 = "10017";
    public static String eventId10018 = "10018";
    public static String eventId1001901 = "1001901";
    public static String eventId1001902 = "1001902";
    public static String eventId10020 = "10020";
    public static String eventId10021 = "10021";

    /**
     * Sets the login method label and the success flag, then attaches the caller's extras map as
     * the event's extra key/value pairs. All three values are forwarded unchanged.
     */
    public static void onLoginEvent(Context context, String loginWay, boolean success, Map<String, String> extras) {
        JAnalyticsInterface.onEvent(context, new LoginEvent()
                .setLoginMethod(loginWay)
                .setLoginSuccess(success)
                .addExtMap(extras));
    }

    /**
     * Mirrors onLoginEvent: the registration method label, the success flag and the caller's
     * extras go onto a RegisterEvent.
     */
    public static void onRegisterEvent(Context context, String registerWay, boolean success, Map<String, String> extras) {
        JAnalyticsInterface.onEvent(context, new RegisterEvent()
                .setRegisterMethod(registerWay)
                .setRegisterSuccess(success)
                .addExtMap(extras));
    }

    public static void onCountEvent(Context context, String eventId) {
        // The bare null here binds to the Map overload, because that is the only three-argument
        // onCountEvent. The count event is therefore sent with a null extras map.
        onCountEvent(context, eventId, null);
    }

    /**
     * The success argument must not be null, because the ternary below unboxes the Boolean. The
     * extras map is created fresh on each call, so entries never carry over between events.
     */
    public static void onCountEvent(Context context, String eventId, Boolean success, String msg) {
        Map<String, String> extras = new HashMap<>();
        // For example, success=true and msg="timeout" give {"success":"1","msg":"timeout"}. The
        // same success with msg="" gives {"success":"1"}.
        extras.put("success", success ? "1" : "0");
        // A null or empty msg adds no "msg" entry, so the map then holds only "success".
        if (!TextUtils.isEmpty(msg)) {
            extras.put("msg", msg);
        }
        JAnalyticsInterface.onEvent(context, new CountEvent()
                .setEventId(eventId)
                .addExtMap(extras));

    }

    /**
     * Passes the caller's map straight to addExtMap without copying it here.
     */
    public static void onCountEvent(Context context, String eventId, Map<String, String> extras) {
        JAnalyticsInterface.onEvent(context, new CountEvent()
                .setEventId(eventId)
                .addExtMap(extras));
    }
}
