/*
 * Draws and checks unlock patterns in one of two modes, chosen by the "type" intent extra. In
 * "check" mode the pattern is verified: success logs in with the stored login name and password,
 * and failure falls back to LoginActivity. In "open" mode the pattern is validated for setup. Each
 * completed drawing goes through GesturePattern, which holds the result, message and finished flag
 * that the indicator, message text and clear handler read afterwards. When the locker clears and
 * GesturePattern reports finished, the screen logs in or redirects; in setup mode it instead
 * clears the finger password, returns result code 1 and closes.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.utils.GesturePattern;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.SettingsStore;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.util.List;

/**
 * 设置手势密码 修改 新的手势密码
 *
 */

public class GuestSetActivity extends BaseActivity {

    private PatternLockerView patternLocker;
    private PatternIndicatorView patternIndicator;
    private TextView messageText;
    private GesturePattern gesturePattern;
    /**
     * Read from the "type" extra, which must be present because every branch calls mode.equals;
     * only "open" and "check" react to completed patterns.
     */
    private String mode;
    private BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_set2);
        topBarHelper = new TopBarHelper(this);
        baseActivity = this;
        mode = getIntent().getStringExtra("type");
        String title;
        if(mode.equals("check")){
            title = "验证手势密码";
        } else {
            title = "设置手势密码";
        }
        Button checkPwdBtn = (Button) findViewById(R.id.checkPwdBtn);
        // Check mode shows the password fallback button and hides the top bar; any other mode
        // shows the top bar instead.
        if (mode.equals("check")){
            checkPwdBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.top_bar).setVisibility(View.GONE);
        } else {
            checkPwdBtn.setVisibility(View.GONE);
            findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
        }
        topBarHelper.setTitle(title);

        patternIndicator = (PatternIndicatorView) findViewById(R.id.pattern_indicator_view);
        patternLocker = (PatternLockerView)  findViewById(R.id.pattern_lock_view);
        messageText = (TextView) findViewById(R.id.text_msg);

        patternLocker.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitIndexList) {
                //输入监听
                if (mode.equals("open")) {
                    handleOpenPattern(view, hitIndexList);
                } else if (mode.equals("check")) {
                    handleCheckPattern(view, hitIndexList);
                }
            }

            @Override
            public void onStart(PatternLockerView view) {

            }

            // Runs when the locker clears the drawn pattern, after onComplete has already updated
            // GesturePattern, so the outcome is acted on here.
            @Override
            public void onClear(PatternLockerView view) {
                //输入完毕
                finishPatternInput();
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndexList) {

            }
        });

        messageText.setText(mode.equals("check") ? "验证手势密码" : "设置解锁图案");
        // Created at the end of onCreate, before any drawing can complete, so the pattern handlers
        // find it set.
        gesturePattern = new GesturePattern();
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

    /**
     * 验证设置时绘制的手势是否有效
     */
    private boolean validateSettingPattern(List<Integer> hitList) {
        // GesturePattern keeps the outcome internally; isOk reads it back here, and getMessage and
        // isFinished read the same state later.
        gesturePattern.validateForSetting(hitList);

        return gesturePattern.isOk();
    }

    private boolean validateCheckingPattern(List<Integer> hitList) {
        gesturePattern.validateForChecking(hitList);
        return gesturePattern.isOk();
    }

    private void updateMessageText() {
        messageText.setText(gesturePattern.getMessage());
        // Valid patterns are shown in colorPrimaryDark, invalid ones in colorPrimary.
        messageText.setTextColor(gesturePattern.isOk() ?
                getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.colorPrimary));
    }

    private void handleCheckPattern(PatternLockerView view, List<Integer> hitIndexList) {
        // Validation must run before updateMessageText, which shows the message GesturePattern
        // produced for this attempt.
        boolean wrong = !validateCheckingPattern(hitIndexList);
        view.updateStatus(wrong);
        patternIndicator.updateState(hitIndexList, wrong);
        updateMessageText();
    }

    private void handleOpenPattern(PatternLockerView view, List<Integer> hitIndexList) {
        //创建手势
        boolean right = validateSettingPattern(hitIndexList);
        view.updateStatus(!right);
        patternIndicator.updateState(hitIndexList, !right);
        updateMessageText();
    }

    private void finishPatternInput() {
        // Nothing happens until GesturePattern reports the entry finished, so an unfinished
        // attempt just lets the user draw again.
        if (gesturePattern.isFinished()) {
            if(mode.equals("check")){
                if (gesturePattern.isOk()){
                        showProgressDialog(getStrings(R.string.msg_is_logining));
                       LoginHelper.loginWithEncodedPassword(GuestSetActivity.this, SettingsStore.getInstance().getLoginName(), SettingsStore.getInstance().getLoginPassword(), baseActivity);
                } else{
                    // When GesturePattern marks the check finished without success, the user is
                    // sent to password login and this screen closes.
                    Toast.makeText(GuestSetActivity.this,"验证失败、将使用密码登录",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(GuestSetActivity.this,LoginActivity.class));
                    finish();
                }
            } else {
                // Any mode other than "check" ends here: clearFingerPwd is called on the stored
                // settings and result code 1 goes back to the caller.
                SettingsStore.getInstance().clearFingerPwd();
                setResult(1);
                finish();
            }
        }
    }
}
