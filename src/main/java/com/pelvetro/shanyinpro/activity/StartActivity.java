/*
 * Splash screen that checks for root on every resume and then starts a background thread. The
 * thread waits 500 ms, opens the home or login screen and finishes. On a rooted device a warning
 * dialog comes first: exit finishes the activity, and continue starts the thread. enterStarted
 * stops repeated resumes from launching more than one thread.
 */
package com.pelvetro.shanyinpro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.LoginRegistBinding;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.log.LogManager;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.RootChecker;
import com.pelvetro.shanyinpro.utils.ScreenUtils;

public class StartActivity extends BaseActivity {

    private LoginRegistBinding binding;

    /**
     * Declared volatile because the worker thread resets it on failure while onResume reads it on
     * the main thread.
     */
    private volatile boolean enterStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_start);

        ScreenUtils.init(this);
        LogManager.getInstance().init();
    }

    private void startEnterThread() {
        // Guards against a second thread when onResume runs again, for example after a pause.
        if (enterStarted) {
            return;
        }
        enterStarted = true;
        new Thread(this::enterAfterDelay).start();
    }

    private void enterAfterDelay() {
        try {
            Thread.sleep(500);
            LoginHelper.startHomeOrLogin(this);
            finish();
        } catch (Exception e) {
            // Clearing the flag lets the next onResume start another attempt if the sleep or the
            // navigation threw.
            enterStarted = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // JPush is informed of pause and resume alongside the activity lifecycle.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        //如果发现手机是Root权限，需要告警
        if (RootChecker.isRooted()){
            new AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("当前系统已被Root,继续使用存在资金风险")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("继续使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startEnterThread();
                    }
                }).show();

        }else {
            startEnterThread();
        }
    }

}
