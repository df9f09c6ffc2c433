/*
 * Shared base for the app's activities: onCreate registers a receiver for three exit broadcasts
 * and the screen on, off and unlock intents, writes display metrics into ScreenMetrics and joins
 * ForegroundTracker. Dialogs and progress dialogs are added as tagged support fragments on the UI
 * thread, but only while mStateEnable is true, which the lifecycle callbacks toggle. Request
 * failures pass through onRequestError, which sends re-login messages to a dialog whose confirm
 * button resets session flags and broadcasts exitAllAction so every registered BaseActivity
 * finishes. An inactivity counter driven by handler messages is reset by the start, stop and
 * screen callbacks and shows a timeout dialog once it passes 1800.
 */
package com.pelvetro.shanyinpro.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.pelvetro.mydialog.MyDialog;
import com.pelvetro.mydialog.MyProgressDialog;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.app.ForegroundTracker;
import com.pelvetro.shanyinpro.app.ScreenMetrics;
import com.pelvetro.shanyinpro.log.LogManager;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.error.ApiException;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.VersionUtils;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import zhy.com.highlight.HighLight;

/**
 * Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity implements MyDialog.ButtonClickListener, ForegroundTracker.ForegroundListener {
    /**
     * Last dialog built by pubShowDialog; each call replaces it.
     */
    private MyDialog myDialog;//全局弹框
    private FragmentTransaction mFragTransaction;
    /**
     * True from onCreate, onStart and onResume until onSaveInstanceState or onStop; while false,
     * pubShowDialog and showProgressDialog drop the request instead of queueing it.
     */
    private Boolean mStateEnable = false;

    /**
     * Guide overlay set by subclasses through setHighLight and advanced by onClickKnown.
     */
    private HighLight highLight;
    /**
     * Assigned by subclasses; getMsg resets it after an SMS code is sent.
     */
    protected MsgButtonHelper msgButtonHelper;
    private boolean stopTime = false;

    private MyProgressDialog progressDialog;

    /**
     * Created by subclasses, as BaseListActivity.initViews does, to manage the title bar.
     */
    protected TopBarHelper topBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logDebugWithTag("当前Activity", getClass().getSimpleName());
        // Every instance listens for all three exit actions plus screen state changes; onDestroy
        // unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(exitAllAction);
        filter.addAction(exitMainAction);
        filter.addAction(exitOtherAction);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(broadcastReceiver, filter);
        // Runs on each activity creation, so the static ScreenMetrics values are overwritten by
        // the most recently created activity.
        getScreenSize();
        mStateEnable = true;
        // Registers this activity for the toBackground and toForeground callbacks.
        ForegroundTracker.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateEnable = true;
        // count is this instance's own start counter: going from 0 to 1 stops the timeout count,
        // and onStop restarts it when the count drops back to 0.
        if (count == 0) {
            //前台
            stopTimeoutCount();
        }
        count++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStateEnable = false;
        count--;
        // Back at zero means this activity is no longer started, so the inactivity count restarts
        // from zero; otherwise it is kept stopped.
        if (count == 0) {
            //后台
            startTimer();
        } else {
            //前台
            stopTimeoutCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStateEnable = true;
    }

    /**
     * Posts to the UI thread, so it can be called from network callbacks; showLongToast below
     * shows on the calling thread.
     */
    public void showShortToast(String message) {
        try {
            runOnUiThread(() -> Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLongToast(String message) {
        try {
            Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true maps to dialog type 1 and false to type 0, both with the default cancel and confirm
     * labels supplied by show.
     */
    public void showDialog(String message, boolean type) {
        if (type) {
            show(message, 1);
        } else {
            show(message, 0);
        }
    }

    /**
     * Custom button labels, with type 1 and the dialog dismissible.
     */
    public void showDialog(String message, String leftTag, String rightTag) {
        pubShowDialog(message, leftTag, rightTag, true, 1);
    }

    /**
     * Confirm handler for MyDialog. When the tag is one of the three re-login texts, the same ones
     * onRequestError and the timeout handler show, it sets refresh_account and
     * refresh_user_bank_account to true, opens home or login via LoginHelper, then broadcasts
     * exitAllAction, which finishes every BaseActivity whose receiver is registered, this one
     * included. Other tags do nothing.
     */
    @Override
    public void onConformClick(String tag) {
        if (tag.equals("请重新登录") || tag.equals("请重新登陆") || tag.equals("操作超时，请重新登录！")) {
            PrefsUtils.putValue(this, "refresh_account", true);
            PrefsUtils.putValue(this, "refresh_user_bank_account", true);
            LoginHelper.startHomeOrLogin(BaseActivity.this);
            closeActivity(exitAllAction);
        }
    }

    /**
     * Cancel needs no handling here; subclasses can override it.
     */
    @Override
    public void onCancleClick(String tag) {
    }

    /**
     * Default labels 取消 and 确定 with the dialog dismissible; type is passed unchanged to MyDialog.
     */
    public void show(String message, int type) {
        pubShowDialog(message, "取消", "确定", true, type);
    }

    /**
     * Builds a fresh MyDialog titled 提示 and, in one support-fragment transaction, removes any
     * fragment tagged dialog before adding the new one, so the new dialog replaces the one shown.
     * Runs on the UI thread; commitAllowingStateLoss avoids the saved-state exception, and the
     * mStateEnable check skips the request entirely once state is saved.
     */
    private void pubShowDialog(String message, String leftTag, String rightTag, boolean disappear, int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFragTransaction == null) {
                    mFragTransaction = getFragmentManager().beginTransaction();
                }
                android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
                if (mStateEnable) {
                    myDialog = MyDialog.newInstance("提示", message, leftTag, rightTag, disappear, type);
                    android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (fragment != null) {
                        transaction.remove(fragment);
                    }
                    transaction.add(myDialog, "dialog");
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Cleared before the state is saved so later dialog requests are skipped until onStart or
     * onResume sets it again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    /**
     * Both log helpers tag with the concrete subclass's simple name; loge logs at warn level.
     */
    public void log(String message) {
        LogUtils.logDebugWithTag(this.getClass().getSimpleName(), message);
    }

    public void loge(String message) {
        LogUtils.logWarnWithTag(this.getClass().getSimpleName(), message);
    }

    /**
     * Reads the default display's metrics into the static ScreenMetrics fields, dividing pixels by
     * density and truncating to int for the dp sizes.
     */
    public void getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ScreenMetrics.screenWidth = displayMetrics.widthPixels;
        ScreenMetrics.screenHeight = displayMetrics.heightPixels;
        ScreenMetrics.density = displayMetrics.density;
        // For example, 1920 px high at density 3.0 gives 640, and 1080 px wide gives a
        // screenWidthDp of 360.
        ScreenMetrics.screenHeightDp = (int) (ScreenMetrics.screenHeight / displayMetrics.density);
        ScreenMetrics.screenWidthDp = (int) (ScreenMetrics.screenWidth / displayMetrics.density);

    }

    //显示Progress
    public void showProgressDialog(final String content) {
        // Same replace-by-tag scheme as pubShowDialog, with tag progressDialog and the same
        // mStateEnable gate; the new instance is kept so hideProgressDialog can dismiss it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("progressDialog");
                if (mStateEnable) {
                    progressDialog = MyProgressDialog.newInstance(content);
                    android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (fragment != null) {
                        transaction.remove(fragment);
                    }
                    transaction.add(progressDialog, "progressDialog");
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    //隐藏Progress
    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the most recently created progress dialog is dismissed.
                if (progressDialog != null) {
                    progressDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * How onRequestError reports an ordinary error: TOAST, DIALOG, or NO_HINT for nothing.
     * Re-login texts get a dialog and empty messages a 未知错误 toast whatever the hint.
     */
    public enum ERROR_HINT {
        TOAST,
        DIALOG,
        NO_HINT
    }


    //全局广播
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        // exitAllAction finishes unconditionally, exitMainAction only in a main activity and
        // exitOtherAction only elsewhere, using isMainActivity. Screen-on and user-present stop
        // the inactivity count only when VersionUtils reports the screen unlocked, so turning the
        // screen on at the lock screen leaves it running; screen-off restarts it from zero.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(exitMainAction)) {
                if (isMainActivity()) {
                    Activity activity = BaseActivity.this;
                    activity.finish();
                }
            } else if (action.equals(exitAllAction)) {
                Activity activity = BaseActivity.this;
                activity.finish();
            } else if (action.equals(exitOtherAction)) {
                if (!isMainActivity()) {
                    Activity activity = BaseActivity.this;
                    activity.finish();
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 开屏
                if (!VersionUtils.isScreenLocked(getApplicationContext())) {
                    stopTimeoutCount();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 锁屏
                startTimer();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (!VersionUtils.isScreenLocked(getApplicationContext())) {
                    stopTimeoutCount();
                }
            }

        }
    };

    /**
     * Action strings for the receiver above; closeActivity and BaseFragment.sendExitBroadcast send
     * them.
     */
    public static final String exitMainAction = "action.exit.mainActivity06";

    public static final String exitAllAction = "action.exit.allActivity06";

    public static final String exitOtherAction = "action.exit.otherActivity06";

    /**
     * Number of what=1 messages handled since the last reset by startTimer or stopTimeoutCount.
     */
    private int timeoutCount = 0;

    /**
     * Start counter kept per instance by onStart and onStop.
     */
    public int count = 0;

    /**
     * Handler on the looper of the thread that builds this activity. Each what=1 message checks
     * before incrementing: after a reset the count runs 0, 1, and so on, and the first message
     * that finds it at 1801 shows the timeout dialog, as does every later one until a reset.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (timeoutCount > 1800) { // 计数超过1800次时提示重新登录
                        stopTime = true;
                        // false gives type 0; this text is one that onConformClick treats as a
                        // re-login request.
                        showDialog("操作超时，请重新登录！", false);
                    }
                    timeoutCount++;
                    break;
            }
        }
    };

    /**
     * Restarts the inactivity count from zero; used when this activity stops with count zero and
     * on screen-off.
     */
    public void startTimer() {
        stopTime = false;
        timeoutCount = 0;
    }

    /**
     * Zeroes the count and sets stopTime; used on return to the foreground, on unlock and in
     * onDestroy.
     */
    public void stopTimeoutCount() {
        timeoutCount = 0;
        stopTime = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped because unregisterReceiver throws IllegalArgumentException when the receiver is
        // not registered; an exception there also skips cancelRequests.
        try {
            stopTimeoutCount();
            unregisterReceiver(broadcastReceiver);
            RequestTagManager.cancelRequests(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭界面用
    public void closeActivity(String action) {
        // Sends a plain broadcast whose action picks which BaseActivity instances finish:
        // exitAllAction all, exitMainAction the main ones, exitOtherAction the rest.
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    /**
     * ForegroundTracker callbacks: the xlog is closed on going to the background and initialised
     * again on return.
     */
    @Override
    public void toBackground() {
        LogManager.getInstance().closeXlog();
    }

    @Override
    public void toForeground() {
        // 进入前台了
        LogManager.getInstance().requestInit();
    }

    /**
     * 判断当前Activity是否为MainActivity
     *
     * @return true:当前的为MainActivity false:当前的不是MainActivity
     */
    private boolean isMainActivity() {
        // Matches on the fully qualified class name, so any subclass whose name merely contains
        // MainActivity also counts.
        String activityName = this.getClass().getName();
        if (activityName.contains("MainActivity")) {
            return true;
        }
        return false;
    }

    /**
     * Resource string lookup, used by getMsg's success toast.
     */
    public String getStrings(int id) {
        return getResources().getString(id);
    }


    public void onClickKnown(View view) {
        // With no guide set the click is ignored.
        if (highLight == null) return;

        // Steps to the next guide page while one remains; otherwise removes the overlay and drops
        // the reference, so later clicks return early.
        if (highLight.isShowing() && highLight.isNext()) {
            highLight.next();
        } else {
            highLight.remove();
            highLight = null;
        }
    }

    public void getMsg(String phoneNum, RequestTagManager.RequestAction action) {
        // Requests an SMS code: the action's name serves both as the request type and as the
        // BaseObserver tag, with client type UA, and NetworkCheck.networkCheck is composed in
        // before subscribing.
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .getSMSCode(action.toString(), RequestTagManager.ClientType.UA.toString(), "86", phoneNum,"06")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, action.toString()) {
                    // Helper reached from onHandleSuccess; resets the message button and toasts
                    // the sent text.
                    protected void onSendSuccess(String t, String returnCode, String message) {
                        // The subclass must assign msgButtonHelper before a send succeeds, or
                        // this throws NullPointerException.
                        msgButtonHelper.reset();
                        showShortToast(getStrings(R.string.msg_message_send_success));
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        // Failures use the shared error routing with a toast.
                        onRequestError(throwable, BaseActivity.ERROR_HINT.TOAST);
                    }

                    @Override
                    protected void onHandleSuccess(String t, String returnCode, String message) {
                        onSendSuccess(t, returnCode, message);
                    }
                });
    }

    /**
     * Same routing as onRequestError, except that the parse-error message 解析错误 is replaced by a
     * bank-card-verification failure text before it is shown.
     */
    public void onRequestErrorForBankCardAuth(Throwable e, ERROR_HINT hint) {
        ApiException apiException = ExceptionHandler.handleException(e);
        if (!TextUtils.isEmpty(apiException.message)) {
            String error_message = apiException.message;
            if ("请重新登录".equals(error_message) || "请重新登陆".equals(error_message) ||
                    "操作超时，请重新登录！".equals(error_message)) {
                showDialog(error_message, false);
            } else {
                if ("解析错误".equals(error_message)) {
                    error_message = "银行卡认证失败，请确认";
                }
                switch (hint) {
                    case TOAST:
                        showShortToast(error_message);
                        break;
                    case DIALOG:
                        showDialog(error_message, false);
                        break;
                }
            }
        } else {
            showShortToast("未知错误");
        }
    }

    /**
     * Converts the throwable through ExceptionHandler; the three re-login texts always open a
     * dialog so onConformClick can send the user to login, other non-empty messages follow hint,
     * and a null or empty message toasts 未知错误.
     */
    public void onRequestError(Throwable e, ERROR_HINT hint) {
        ApiException apiException = ExceptionHandler.handleException(e);
        if (!TextUtils.isEmpty(apiException.message)) {
            String error_message = apiException.message;
            if ("请重新登录".equals(error_message) || "请重新登陆".equals(error_message) ||
                    "操作超时，请重新登录！".equals(error_message)) {
                showDialog(error_message, false);
            } else {
                switch (hint) {
                    case TOAST:
                        showShortToast(apiException.message);
                        break;
                    case DIALOG:
                        showDialog(apiException.message, false);
                        break;
                }
            }
        } else {
            showShortToast("未知错误");
        }
    }

    /**
     * Accessors for the guide overlay driven by onClickKnown.
     */
    public HighLight getHighLight() {
        return highLight;
    }

    public void setHighLight(HighLight highLight) {
        this.highLight = highLight;
    }
}
