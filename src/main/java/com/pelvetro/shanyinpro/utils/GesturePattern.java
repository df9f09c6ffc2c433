/*
 * Holds the state for one gesture screen, either setting a pattern or checking one. Each validate
 * call resets ok, may set finished and always sets message, and the caller reads isOk, isFinished
 * and getMessage afterwards. Setting needs two matching draws on the same instance, and checking
 * counts failures across calls. A pattern is compared as the concatenation of its hit indices.
 */
package com.pelvetro.shanyinpro.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * State of the gesture-password screen (GuestSetActivity).
 * Setting: draw a pattern of at least 4 points, then draw it again; a match is stored
 * (AES-encrypted, key "gesture_pwd_key", read back by SettingsStore.getGesturePassword()).
 * Checking: compare with the stored pattern; finished on success or after 5 failed tries.
 */
public class GesturePattern {
    private static final String KEY_GESTURE_PWD = "gesture_pwd_key";
    private static final int MIN_POINTS = 4;
    private static final int MAX_TRIES = 5;

    /**
     * Null until the first valid draw in setting mode, and cleared again on a mismatch so the next
     * draw starts a new pair.
     */
    private String firstPattern;
    private String message;
    private boolean ok;
    private boolean finished;
    /**
     * Counts failures for the life of this instance and is never reset here.
     */
    private int failedTries;

    public void validateForSetting(List<Integer> hitList) {
        // Reset first so that every early return reports failure.
        ok = false;
        if (hitList == null || hitList.size() < MIN_POINTS) {
            message = "至少连接" + MIN_POINTS + "个点，请重新绘制";
            return;
        }
        // For example, hits [0, 1, 2, 5] become "0125".
        String pattern = toPatternString(hitList);
        if (firstPattern == null) {
            firstPattern = pattern;
            ok = true;
            message = "请再次绘制解锁图案";
        } else if (firstPattern.equals(pattern)) {
            SettingsStore.getInstance().putString(KEY_GESTURE_PWD, AesUtils.encryptText(pattern));
            ok = true;
            finished = true;
            message = "设置成功";
        } else {
            firstPattern = null;
            message = "与上次绘制不一致，请重新设置";
        }
    }

    public void validateForChecking(List<Integer> hitList) {
        ok = false;
        String saved = SettingsStore.getInstance().getGesturePassword();
        // An empty stored pattern or a null hit list never matches, so the call falls through and
        // counts as a failure.
        if (!TextUtils.isEmpty(saved) && hitList != null && saved.equals(toPatternString(hitList))) {
            ok = true;
            finished = true;
            message = "验证成功";
            return;
        }
        failedTries++;
        // For example, after the third failure left is 5 - 3 = 2, so the message shows 2.
        int left = MAX_TRIES - failedTries;
        // With no stored pattern, the check ends on the first attempt.
        if (TextUtils.isEmpty(saved) || left <= 0) {
            finished = true;
            message = "验证失败";
        } else {
            message = "密码错误，还可以输入" + left + "次";
        }
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getMessage() {
        return message;
    }

    private static String toPatternString(List<Integer> hitList) {
        StringBuilder sb = new StringBuilder();
        for (Integer index : hitList) {
            sb.append(index);
        }
        return sb.toString();
    }
}
