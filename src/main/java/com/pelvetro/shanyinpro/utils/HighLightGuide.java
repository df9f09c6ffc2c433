package com.pelvetro.shanyinpro.utils;

import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.DepositHintActivity;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.HighLightFlag;

import zhy.com.highlight.HighLight;

/**
 * First-use guide overlays. The guides follow the user's progress, recorded in HighLightFlag:
 * 1 real-name auth -> (tryAuth) 2 bind card -> (tryBindCard) 3 bind mPOS -> (tryBindMpos)
 * 5 first purchase -> (tradeOnce) 6 trade records; 4 is the deposit hint (DepositHintActivity).
 * Each guide shows once: knownClickedN is set when guide N is shown. The tip layouts carry a
 * "known" button with android:onClick="onClickKnown" (BaseActivity), which steps through them.
 * The flags are kept as JSON in SettingsStore.
 */
public class HighLightGuide {
    private static final String TAG = "HighLightGuide";
    private static final String KEY_FLAG = "high_light_flag";

    private static HighLightFlag flag;

    public static synchronized HighLightFlag getHighLightFlag() {
        if (flag == null) {
            String json = SettingsStore.getInstance().getString(KEY_FLAG);
            if (!TextUtils.isEmpty(json)) {
                try {
                    flag = new Gson().fromJson(json, HighLightFlag.class);
                } catch (Exception e) {
                    LogUtils.logWarnWithTag(TAG, "bad flag data: " + e);
                }
            }
            if (flag == null) {
                flag = new HighLightFlag();
            }
        }
        return flag;
    }

    public static synchronized void saveHighLightFlag(HighLightFlag highLightFlag) {
        if (highLightFlag == null) {
            return;
        }
        flag = highLightFlag;
        SettingsStore.getInstance().putString(KEY_FLAG, new Gson().toJson(highLightFlag));
    }

    /** Guide 1: the real-name auth entry, until auth was submitted or approved. */
    public static void showAuthHighLight(BaseActivity activity, View authView) {
        HighLightFlag f = getHighLightFlag();
        if (f.isTryAuth() || f.isKnownClicked1() || AppState.getInstance().isAttestationApproved()) {
            return;
        }
        if (show(activity, new View[]{authView}, new int[]{R.layout.layout_highlight1_auth})) {
            f.setKnownClicked1(true);
            saveHighLightFlag(f);
        }
    }

    /** Guide 2: binding a settlement card, after auth. */
    public static void showBindCardHighLight(BaseActivity activity, View bindCardView) {
        HighLightFlag f = getHighLightFlag();
        if (!f.isTryAuth() || f.isTryBindCard() || f.isKnownClicked2()) {
            return;
        }
        if (show(activity, new View[]{bindCardView}, new int[]{R.layout.layout_highlight2_bindcard})) {
            f.setKnownClicked2(true);
            saveHighLightFlag(f);
        }
    }

    /** Guide 3: binding an mPOS device, after the card. */
    public static void showBindMposHighLight(BaseActivity activity, View bindMposView) {
        HighLightFlag f = getHighLightFlag();
        if (!f.isTryBindCard() || f.isTryBindMpos() || f.isKnownClicked3()) {
            return;
        }
        if (show(activity, new View[]{bindMposView}, new int[]{R.layout.layout_highlight3_bindmpos})) {
            f.setKnownClicked3(true);
            saveHighLightFlag(f);
        }
    }

    /** Guide 4: the deposit hint screen, once. */
    public static void showDepositHint(BaseActivity activity) {
        HighLightFlag f = getHighLightFlag();
        if (activity == null || activity.isFinishing() || f.isKnownClicked4()) {
            return;
        }
        activity.startActivity(new Intent(activity, DepositHintActivity.class));
        f.setKnownClicked4(true);
        saveHighLightFlag(f);
    }

    /** Guide 5: taking the first payment (two steps), after the device is bound. */
    public static void showPurchaseHighLight(BaseActivity activity, View firstView, View cardPayView) {
        HighLightFlag f = getHighLightFlag();
        if (!f.isTryBindMpos() || f.isTradeOnce() || f.isKnownClicked5()) {
            return;
        }
        if (show(activity, new View[]{firstView, cardPayView},
                new int[]{R.layout.layout_highlight5_purchase1, R.layout.layout_highlight5_purchase2})) {
            f.setKnownClicked5(true);
            saveHighLightFlag(f);
        }
    }

    /** Guide 6: where the trade records are (two steps), after the first trade. */
    public static void showTradeRecordHighLight(BaseActivity activity, View firstView, View secondView) {
        HighLightFlag f = getHighLightFlag();
        if (!f.isTradeOnce() || f.isKnownClicked6()) {
            return;
        }
        if (show(activity, new View[]{firstView, secondView},
                new int[]{R.layout.layout_highlight6_record1, R.layout.layout_highlight6_record2})) {
            f.setKnownClicked6(true);
            saveHighLightFlag(f);
        }
    }

    /**
     * Shows one step per view, if all views are on screen and no other guide is showing.
     * Returns whether the guide was shown.
     */
    private static boolean show(BaseActivity activity, View[] targets, int[] tipLayouts) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        HighLight current = activity.getHighLight();
        if (current != null && current.isShowing()) {
            return false;
        }
        for (View target : targets) {
            // Not laid out yet: the caller asks again once the view is bound or resumed.
            if (target == null || !target.isShown() || target.getWidth() == 0) {
                return false;
            }
        }
        final View root = activity.getWindow().getDecorView();
        HighLight highLight = new HighLight(activity);
        for (int i = 0; i < targets.length; i++) {
            highLight.addHighLight(targets[i], tipLayouts[i], (target, tipParams) -> placeTip(root, target, tipParams),
                    HighLight.Shape.RECTANGLE);
        }
        activity.setHighLight(highLight);
        highLight.show();
        return true;
    }

    /**
     * Centres the tip horizontally, below the target in the upper half of the screen and above it
     * in the lower half.
     */
    private static void placeTip(View root, RectF target, FrameLayout.LayoutParams tipParams) {
        if (target == null) {
            return;
        }
        tipParams.leftMargin = 0;
        if (target.centerY() < root.getHeight() / 2f) {
            tipParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            tipParams.topMargin = Math.max(0, (int) target.bottom);
            tipParams.bottomMargin = 0;
        } else {
            tipParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            tipParams.topMargin = 0;
            tipParams.bottomMargin = Math.max(0, root.getHeight() - (int) target.top);
        }
    }
}
