/*
 * Shared base for the app's fragments. setUserVisibleHint starts a 500 ms RxJava timer each time
 * the fragment becomes visible and calls loadData when it fires, cancelling any pending timer on
 * each hint and on detach. onAttach keeps the context used for toasts, preferences and broadcasts,
 * then calls initWithContext. Dialogs and progress dialogs are added to the child fragment manager
 * by tag, and errors are routed as in BaseActivity, with re-login confirmation broadcasting
 * exitAllAction.
 */
package com.pelvetro.shanyinpro.base;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvetro.mydialog.MyDialog;
import com.pelvetro.mydialog.MyProgressDialog;
import com.pelvetro.shanyinpro.network.error.ApiException;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import java.util.concurrent.TimeUnit;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment implements MyDialog.ButtonClickListener {
    private MyDialog myDialog;
    private FragmentTransaction transaction;
    private Context attachedContext;
    private MyProgressDialog progressDialog;
    private boolean visibleHinted = false;
    private Disposable visibleTimer;

    /**
     * A new visible hint replaces any pending timer, so quick swipes across pages load only the
     * page that stays visible for 500 ms; a hidden hint cancels it. Observable.timer emits on
     * RxJava's computation scheduler by default, so loadData runs off the main thread.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleHinted = true;
            if (visibleTimer != null) {
                visibleTimer.dispose();
            }
            visibleTimer = Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(this::onVisibleDelayed);
        } else {
            if (visibleTimer != null) {
                visibleTimer.dispose();
            }
            if (visibleHinted) {
                visibleHinted = false;
            }
        }
    }

    /**
     * The emitted value is ignored; the emission only triggers loadData.
     */
    private void onVisibleDelayed(Long aLong) throws Exception {
        loadData();
    }


    /**
     * Called from the visibility timer, not from the lifecycle callbacks.
     */
    protected abstract void loadData();

    /**
     * The context is stored before initWithContext so that hook can already use showToast and the
     * other context-based helpers.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
        initWithContext(context);
    }

    protected abstract void initWithContext(Context context);

    /**
     * Disposing here stops a pending timer from calling loadData after the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (visibleTimer != null) {
            visibleTimer.dispose();
        }
    }

    /**
     * true gives type 1 and false type 0, as in BaseActivity.
     */
    public void showDialog(String message, boolean type) {
        if (type) {
            showDialogOfType(message, 1);
        } else {
            showDialogOfType(message, 0);
        }
    }

    public void showDialog(String message, String leftButtonTag, String rightButtonTag) {
        pubShowDialog(message, leftButtonTag, rightButtonTag, true, 1);
    }

    public void showDialogOfType(String message, int type) {
        pubShowDialog(message, "取消", "确定", true, type);
    }

    /**
     * Runs on the calling thread with no saved-state check: any child fragment tagged dialog is
     * removed in its own transaction, then a new MyDialog titled 提示 is added in a second one, both
     * allowing state loss.
     */
    private void pubShowDialog(String message, String leftButtonTag, String rightButtonTag, boolean disappear, int type) {
        if (transaction == null) {
            transaction = getFragmentManager().beginTransaction();
        }
        if (null != getFragmentManager()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog");
            if (fragment != null) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        myDialog = MyDialog.newInstance("提示", message, leftButtonTag, rightButtonTag, disappear, type);
        FragmentManager fragmentManager = getChildFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(myDialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    public MyDialog getMyDialog() {
        return myDialog;
    }

    /**
     * Same re-login handling as BaseActivity.onConformClick, using the attached context; the
     * exitAllAction broadcast finishes the host activity too.
     */
    @Override
    public void onConformClick(String message) {
        LogUtils.logDebugWithTag("onConformClick-->", message);
        if (message.equals("请重新登录") || message.equals("请重新登陆") ||
                message.equals("操作超时，请重新登录！")) {
            PrefsUtils.putValue(attachedContext, "refresh_account", true);
            PrefsUtils.putValue(attachedContext, "refresh_user_bank_account", true);
            LoginHelper.startHomeOrLogin(attachedContext);
            sendExitBroadcast(BaseActivity.exitAllAction);
        }
    }

    /**
     * Uses the context stored in onAttach; each BaseActivity receiver then decides by action
     * whether to finish.
     */
    public void sendExitBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        attachedContext.sendBroadcast(intent);
    }

    @Override
    public void onCancleClick(String message) {
        LogUtils.logDebugWithTag("onCancleClick-->", message);
    }

    public void showToast(String message) {
        try {
            Toast.makeText(attachedContext, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same child-manager scheme as pubShowDialog with tag progressDialog; the message is also
     * logged at info level.
     */
    public void showProgressDialog(final String message) {
        LogUtils.logInfo("提示", message);
        if (transaction == null) {
            transaction = getFragmentManager().beginTransaction();
        }
        if (null != getFragmentManager()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("progressDialog");
            if (fragment != null) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        progressDialog = MyProgressDialog.newInstance(message);
        FragmentManager fragmentManager = getChildFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressDialog, "progressDialog");
        transaction.commitAllowingStateLoss();
    }

    //隐藏Progress
    public void hideProgressDialog() {
        // Dismisses only the instance created by the last showProgressDialog call.
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Mirrors BaseActivity.onRequestError, with toasts shown through the attached context.
     */
    public void onRequestError(Throwable e, BaseActivity.ERROR_HINT hint) {
        ApiException apiException = ExceptionHandler.handleException(e);
        if (!TextUtils.isEmpty(apiException.message)) {
            String error_message = apiException.message;
            if ("请重新登录".equals(error_message) || "请重新登陆".equals(error_message) ||
                    "操作超时，请重新登录！".equals(error_message)) {
                showDialog(error_message, false);
            } else {
                switch (hint) {
                    case TOAST:
                        showToast(apiException.message);
                        break;
                    case DIALOG:
                        showDialog(apiException.message, false);
                        break;
                }
            }
        } else {
            showToast("未知错误");
        }
    }
}
