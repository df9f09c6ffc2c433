/*
 * Offers fingerprint unlock as a login shortcut: onCreate shows a non-cancelable prompt dialog and
 * starts identification, and a match logs in with the login name and password kept in
 * SettingsStore. If the library reports a failure or a device lock, fingerLocked may be set, a
 * toast is shown and the user is sent to LoginActivity; the password option leads there too. The
 * dialog and fingerLocked are shared between the identify callbacks and the fingerprint image's
 * click handler. onDestroy dismisses the dialog and cancels identification.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.SettingsStore;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * 指纹
 *
 */

public class FingerActivity extends BaseActivity {

    private ImageView fingerImage;

    /**
     * 指纹识别组件
     */
    private FingerprintIdentify fingerprintIdentify;
    private Dialog dialog;
    /**
     * Set once the library reports a failure; after that, tapping the fingerprint image no longer
     * reopens the prompt dialog.
     */
    private boolean fingerLocked;
    /**
     * Passed to LoginHelper from inside the anonymous listener as its BaseActivity argument.
     */
    private BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger);
        fingerprintIdentify = new FingerprintIdentify(this);
        baseActivity = this;
        dialog = new Dialog(FingerActivity.this, R.style.Dialog);
        dialog.setContentView(R.layout.item_dialog);
        // Non-cancelable, so back or an outside touch cannot close the prompt; only the cancel
        // button or a callback dismisses it.
        dialog.setCancelable(false);

        dialog.show();
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dialog.dismiss();
            }
        });

        // The dialog was shown just above, so identification starts as soon as the activity is
        // created.
        if(dialog.isShowing()){
            // 指纹验证
            startFingerprintVerify();
        }

        fingerImage = (ImageView) findViewById(R.id.iv_verify_finger);

        fingerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening only redisplays the dialog; startFingerprintVerify is not called again
                // here.
                if(!fingerLocked && !dialog.isShowing()){
                    dialog.show();
                }
            }
        });
    }

    /**
     * 使用密码验证登录密码
     */
    public void onCheckLoginPwd(View view) {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void startFingerprintVerify() {

        fingerprintIdentify.startIdentify(4, new com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.FingerprintIdentifyListener() {

            @Override
            public void onSucceed() {
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                // The progress dialog stays up while LoginHelper signs in with the stored
                // credentials; this screen does not finish itself on success.
                showProgressDialog(getStrings(R.string.msg_is_logining));
                LoginHelper.loginWithEncodedPassword(FingerActivity.this, SettingsStore.getInstance().getLoginName(), SettingsStore.getInstance().getLoginPassword(), baseActivity);
            }

            @Override
            public void onFailed(boolean isMatchSensorStartLockOut) {
                fingerLocked = true;
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                Toast.makeText(FingerActivity.this,"指纹已被锁定",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(FingerActivity.this,LoginActivity.class));
                finish();
            }

            @Override
            public void onStartFailedByDeviceLocked() {

                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                Toast.makeText(FingerActivity.this,"指纹已被锁定",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(FingerActivity.this,LoginActivity.class));
                finish();
            }

            @Override
            public void onNotMatch(int failCount) {
                // failCount from the library is shown as the number of chances left, and the
                // dialog stays open so the user can try again.
                Toast.makeText(FingerActivity.this, "验证失败，您还有" + failCount + "次机会", Toast.LENGTH_SHORT).show();
            }

        });

    }


    @Override
    protected void onDestroy() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Stops identification when the screen goes away, including after the lockout paths call
        // finish().
        fingerprintIdentify.cancelIdentify();
        super.onDestroy();
    }
}
