/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that keeps one Editor
 * for all writes and commits after each one. It holds a login name and password, a
 * fingerprint-enabled flag and a gesture password; the gesture password is read back through
 * AesUtils decryption.
 */
package com.pelvetro.shanyinpro.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelvetro.shanyinpro.app.MyApplication;

public class SettingsStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SettingsStore instance = null;

    public SettingsStore(){
        this.prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        this.editor = prefs.edit();
    }

    public static SettingsStore getInstance(){
        if(instance == null){ //Single Checked
            synchronized (SettingsStore.class) { // 只能初始化一次
                if(instance == null){ //Double Checked
                    instance = new SettingsStore();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value){
        editor.putString(key, value);
        editor.commit(); // 同步 apply() 异步
    }

    public String getString(String key){
        return prefs.getString(key, null);
    }

    public String getGesturePassword(){
        // Expects the stored value to be hex as produced by AesUtils.encryptText; a decryption
        // failure comes back as null.
        return AesUtils.decryptText(SettingsStore.getInstance().getString("gesture_pwd_key"));
    }

    public void clearGesturePassword(){
        editor.remove("gesture_pwd_key");
        editor.commit();
    }

    public Boolean getFingerPwdEnabled() {
        // An absent key reads as false.
        return prefs.getBoolean("finger_pwd_key", false);
    }

    public void setFingerPwdEnabled(Boolean enabled) {
        editor.putBoolean("finger_pwd_key", enabled);
        editor.commit();
    }

    public void clearFingerPwd(){
        editor.remove("finger_pwd_key");
        editor.commit();
    }

    /**
     * 存储登录名
     * @param loginName
     */
    public void setLoginName(String loginName){
        editor.putString("login_name_key", loginName);
        editor.commit();
    }

    /**
     * 存储登录密码
     * @param loginPwd
     */
    public void setLoginPassword(String loginPwd) {
        editor.putString("login_pwd_key", loginPwd);
        editor.commit();
    }

    /**
     * 获取登录名
     */
    public String getLoginName(){
        return SettingsStore.getInstance().getString("login_name_key");
    }


    /**
     * 获取登录密码
     */
    public String getLoginPassword() {
        return SettingsStore.getInstance().getString("login_pwd_key");
    }
}
