/*
 * Lets the user pick one login method from fingerprint, gesture and password, keeping three flags
 * in step with what SettingsStore holds. initViews derives the flags from the stored fingerprint
 * setting and gesture password, and each handler ends with refreshSwitches so the three switch
 * images follow the flags. Turning fingerprint on runs a verification inside a dialog and saves
 * the setting only on success. Turning gesture on goes through GuestSetActivity and is read back
 * in onActivityResult. Turning either on clears the other's stored data, and turning either off
 * falls back to password.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.FingerLoginBaseBinding;
import com.pelvetro.shanyinpro.utils.SettingsStore;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.FingerprintIdentifyListener;

public class MoreLoginActivity extends BaseActivity {

    private FingerLoginBaseBinding binding;
    private TopBarHelper topBarHelper;
    private FingerprintIdentify fingerprintIdentify;
    /**
     * Mode flags. Each handler that turns a mode on sets the other two false, but initViews can
     * set both fingerprint and gesture true when both are stored.
     */
    private Boolean fingerprintLogin;
    private Boolean gestureLogin;
    private Boolean pwdLogin;
    private Dialog fingerprintDialog;
    /**
     * Set once verification fails with a lock and never reset here, so later fingerprint taps stop
     * reopening the dialog for this activity's lifetime.
     */
    private boolean fingerprintLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_login);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("更多登录方式");
        fingerprintIdentify = new FingerprintIdentify(this);
        fingerprintLocked = false;
        // Password is the default, and the stored settings below can override it.
        pwdLogin = true;
        fingerprintLogin = false;
        gestureLogin = false;
        // With no usable hardware or no enrolled fingerprint, the row is hidden and any stored
        // fingerprint setting is ignored.
        if (!isFingerprintSupported()) {
            binding.fingerLayout.setVisibility(View.GONE);
        } else {
            binding.fingerLayout.setVisibility(View.VISIBLE);
            if (SettingsStore.getInstance().getFingerPwdEnabled()) {
                fingerprintLogin = true;
                pwdLogin = false;
            }
        }
        // A stored non-empty gesture password means gesture login is active, whatever the
        // fingerprint branch decided.
        if (!TextUtils.isEmpty(SettingsStore.getInstance().getGesturePassword())) {
            gestureLogin = true;
            pwdLogin = false;
        }
        refreshSwitches();
    }

    private void startFingerprintVerify() {
        // The first argument caps the attempts the library allows before it reports failure.
        fingerprintIdentify.startIdentify(4, new FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                fingerprintDialog.dismiss();
                // Only a matched finger persists fingerprint login, and it drops the gesture
                // password so a single method stays active.
                SettingsStore.getInstance().setFingerPwdEnabled(true);
                SettingsStore.getInstance().clearGesturePassword();
                fingerprintLogin = true;
                gestureLogin = false;
                pwdLogin = false;
                refreshSwitches();
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                // Locking here makes onFingerClick skip the dialog from now on.
                fingerprintLocked = true;
                fingerprintDialog.dismiss();
                Toast.makeText(MoreLoginActivity.this, "验证失败，指纹已被锁定", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNotMatch(int failedCount) {
                // The count is shown to the user as the chances left.
                Toast.makeText(MoreLoginActivity.this, "验证失败，您还有" + failedCount + "次机会", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                fingerprintDialog.dismiss();
                Toast.makeText(MoreLoginActivity.this, "验证失败，指纹已被锁定", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks each switch image from its flag alone. The password switch is re-enabled only when
     * password is not the active mode, which undoes the disable in onPwdLoginClick.
     */
    private void refreshSwitches(){
        if(fingerprintLogin){
            binding.fingerSwitch.setImageResource(R.mipmap.auto_bidding_off);
        }else{
            binding.fingerSwitch.setImageResource(R.mipmap.auto_bidding_on);
        }
        if(gestureLogin){
            binding.gestureSwitch.setImageResource(R.mipmap.auto_bidding_off);
        }else{
            binding.gestureSwitch.setImageResource(R.mipmap.auto_bidding_on);
        }
        if(pwdLogin){
            binding.pwdSwitch.setImageResource(R.mipmap.auto_bidding_off);
        }else{
            binding.pwdSwitch.setEnabled(true);
            binding.pwdSwitch.setImageResource(R.mipmap.auto_bidding_on);
        }
    }

    private Boolean isFingerprintSupported(){
        return fingerprintIdentify.isHardwareEnable() && fingerprintIdentify.isFingerprintEnable();
    }

    public void onPwdLoginClick(View view) {
        // Password cannot be switched off directly. If it is off, it becomes the only mode and
        // both stored alternatives are cleared. If it is already the sole mode, the switch is
        // disabled until another mode turns on.
        if(!pwdLogin || fingerprintLogin || gestureLogin){
            if(!pwdLogin){
                pwdLogin = true;
                fingerprintLogin = false;
                gestureLogin = false;
                SettingsStore.getInstance().clearGesturePassword();
                SettingsStore.getInstance().clearFingerPwd();
            }
            refreshSwitches();
        }else{
            binding.pwdSwitch.setEnabled(false);
        }
    }

    public void onGestTapClick(View view) {
        // A stored gesture password acts as the on state, so a tap clears it and falls back to
        // password. With none stored, the tap opens the setup screen instead.
        if(!TextUtils.isEmpty(SettingsStore.getInstance().getGesturePassword())){
            SettingsStore.getInstance().clearGesturePassword();
            gestureLogin = false;
            pwdLogin = true;
            refreshSwitches();
        }else{
            Intent intent = new Intent(this, GuestSetActivity.class);
            intent.putExtra("type", "open");
            // Request code 1 is matched in onActivityResult.
            this.startActivityForResult(intent, 1);
        }
    }

    public void onFingerClick(View view) {
        if(fingerprintLogin){
            SettingsStore.getInstance().clearFingerPwd();
            fingerprintLogin = false;
            pwdLogin = true;
            refreshSwitches();
        }else{
            // The dialog is built on the first tap and reused afterwards. Reuse requires that no
            // lock was hit and that the dialog is not already up, which avoids starting a second
            // verification.
            if(null == fingerprintDialog){
                showFingerprintDialog();
            }else {
                if(!fingerprintLocked && !fingerprintDialog.isShowing()){
                    fingerprintDialog.show();
                    startFingerprintVerify();
                }
            }
        }
    }

    private void showFingerprintDialog() {
        fingerprintDialog = new Dialog(MoreLoginActivity.this, R.style.Dialog);
        fingerprintDialog.setContentView(R.layout.item_dialog);
        // Non-cancelable, so the cancel text is the only way out, and it also stops the running
        // verification.
        fingerprintDialog.setCancelable(false);
        fingerprintDialog.show();
        final TextView cancelView = fingerprintDialog.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fingerprintIdentify.cancelIdentify();
                fingerprintDialog.dismiss();
            }
        });
        // Verification starts only once the dialog is actually showing.
        if(fingerprintDialog.isShowing()){
            startFingerprintVerify();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success is judged by whether a gesture password is now stored, not by resultCode, so
        // backing out of setup changes nothing.
        if(requestCode==1 && !TextUtils.isEmpty(SettingsStore.getInstance().getGesturePassword())){
            gestureLogin = true;
            SettingsStore.getInstance().clearFingerPwd();
            fingerprintLogin = false;
            pwdLogin = false;
            refreshSwitches();
        }
    }
}
