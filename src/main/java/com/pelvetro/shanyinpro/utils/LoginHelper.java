/*
 * startHomeOrLogin picks the next screen (guide, MainActivity or a login screen) from the
 * first-run pref, the type of the calling screen and the session in AppState. Leaving from any
 * screen that is not an entry screen ends the session and clears the task.
 * loginWithEncodedPassword sends the login request. On success it writes AppState, the prefs and
 * SettingsStore, then requests the account, and MainActivity opens whether or not that second
 * request succeeds. The BaseActivity callback receives the progress-hiding and error calls at each
 * outcome of the login.
 */
package com.pelvetro.shanyinpro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.activity.GuideActivity;
import com.pelvetro.shanyinpro.activity.GuideActivity2;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.StartActivity;
import com.pelvetro.shanyinpro.activity.account.FindPasswordActivity;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.myaccount.FingerActivity;
import com.pelvetro.shanyinpro.activity.myaccount.GuestSetActivity;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.Account;
import com.pelvetro.shanyinpro.entity.LoginResp;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.log.LogManager;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Where the app goes next (guide, home or login) and the login request for the quick-login
 * screens and registration.
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";
    /** Written false by GuideActivity/GuideActivity2 when the guide is done; absent = first run. */
    private static final String KEY_FIRST_TIME_OPEN = "first_time_open";

    /**
     * First run (pref "first_time_open" absent or true): the guide. Otherwise, from an entry
     * screen (splash or guide) with a live session in AppState: MainActivity. Any other caller
     * (logout, session timeout) ends the session and goes to login: the fingerprint or gesture
     * screen when one is set up and a login is stored, else LoginActivity.
     */
    public static void startHomeOrLogin(Context context) {
        Intent intent;
        boolean endSession = false;
        // The default is true, so a missing pref counts as a first run.
        if ((Boolean) PrefsUtils.getValue(context, KEY_FIRST_TIME_OPEN, true)) {
            intent = new Intent(context, GuideActivity2.class);
        } else if (isEntryScreen(context) && hasSession()) {
            intent = new Intent(context, MainActivity.class);
        } else {
            // For example, opening from StartActivity with no token gives endSession false, so the
            // login screen opens in the current task. A call from MainActivity on logout gives
            // true.
            endSession = !isEntryScreen(context);
            intent = loginIntent(context);
        }
        if (endSession) {
            // The old screens are finished too; a later splash does not reopen home with the old
            // token.
            AppState.getInstance().setToken(null);
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // getComponent is non-null here because every intent above is built with an explicit
        // class.
        LogUtils.logDebugWithTag(TAG, "startHomeOrLogin -> " + intent.getComponent().getShortClassName());
        context.startActivity(intent);
    }

    /**
     * Logs in with an already encoded password (as LoginActivity does), saves the session, loads
     * the account and opens MainActivity. callback shows the progress and error hints; the caller
     * shows the progress dialog before calling.
     */
    public static void loginWithEncodedPassword(final Activity ctx, final String loginName, final String encodedPassword,
                              final BaseActivity callback) {
        // Without credentials, the user is sent to password login and this screen is finished; the
        // caller's progress dialog is hidden first.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(encodedPassword)) {
            callback.hideProgressDialog();
            callback.showShortToast("请使用密码登录");
            ctx.startActivity(new Intent(ctx, LoginActivity.class));
            ctx.finish();
            return;
        }
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .login(loginName, encodedPassword, RequestTagManager.ClientType.UA.toString(),
                        VersionUtils.getVersionName(ctx), "Android", "Y", "06")
                .compose(NetworkCheck.networkCheck(ctx))
                .subscribe(new Observer<Response<LoginResp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<LoginResp> response) {
                        if (response.success) {
                            EventReporter.onLoginEvent(ctx, "login", true, null);
                            // loadMyAccount reads user name and token from AppState.
                            saveLoginInfo(ctx, loginName, response.getData());
                            // The stored name and encoded password are what loginIntent later
                            // checks to offer fingerprint or gesture login.
                            SettingsStore.getInstance().setLoginName(loginName);
                            SettingsStore.getInstance().setLoginPassword(encodedPassword);
                            LogManager.getInstance().requestInit();
                            loadMyAccount(ctx, callback);
                        } else if ("1".equals(response.getRemark())) {
                            // First login: a password must be set first.
                            callback.hideProgressDialog();
                            // Without a suggestAction, only the dialog is hidden and the user
                            // stays on the current screen.
                            if (!TextUtils.isEmpty(response.getSuggestAction())) {
                                Intent intent = new Intent(ctx, FindPasswordActivity.class);
                                intent.putExtra("title", "首次登录需设置密码");
                                intent.putExtra("phone", loginName);
                                ctx.startActivity(intent);
                            }
                        } else {
                            // The server's msg is wrapped so that onRequestError shows it in the
                            // same dialog form as a network error.
                            ServerException exception = new ServerException();
                            exception.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
                            exception.message = response.msg;
                            EventReporter.onLoginEvent(ctx, "login", false, null);
                            callback.hideProgressDialog();
                            callback.onRequestError(exception, BaseActivity.ERROR_HINT.DIALOG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventReporter.onLoginEvent(ctx, "login", false, null);
                        callback.hideProgressDialog();
                        callback.onRequestError(e, BaseActivity.ERROR_HINT.DIALOG);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static boolean isEntryScreen(Context context) {
        return context instanceof StartActivity || context instanceof GuideActivity
                || context instanceof GuideActivity2;
    }

    /**
     * A session needs both a token and a user name.
     */
    private static boolean hasSession() {
        AppState state = AppState.getInstance();
        return !TextUtils.isEmpty(state.getToken()) && !TextUtils.isEmpty(state.getUserName());
    }

    /**
     * Quick login needs the stored login name and encoded password that loginWithEncodedPassword sends.
     */
    private static Intent loginIntent(Context context) {
        SettingsStore store = SettingsStore.getInstance();
        boolean hasStoredLogin = !TextUtils.isEmpty(store.getLoginName())
                && !TextUtils.isEmpty(store.getLoginPassword());
        // Fingerprint takes precedence when both fingerprint and gesture are set up.
        if (hasStoredLogin && store.getFingerPwdEnabled()) {
            return new Intent(context, FingerActivity.class);
        }
        if (hasStoredLogin && !TextUtils.isEmpty(store.getGesturePassword())) {
            Intent intent = new Intent(context, GuestSetActivity.class);
            intent.putExtra("type", "check");
            return intent;
        }
        return new Intent(context, LoginActivity.class);
    }

    /** Same session data as LoginActivity.saveLoginInfo. */
    private static void saveLoginInfo(Context context, String loginName, LoginResp data) {
        // The user name in AppState is the phoneNo from the response, not the loginName that was
        // typed.
        AppState.getInstance().setUserName(data.getPhoneNo());
        AppState.getInstance().setToken(data.getToken());
        // Appending "" turns the id into a string, whatever type getUserId returns.
        AppState.getInstance().setUserId(data.getUserId() + "");
        AppState.getInstance().setEnabled(true);
        AppState.getInstance().setPendingRefresh(false);
        AppState.getInstance().setMposEnabled(false);
        AppState.getInstance().setCardAuthorized(false);
        PrefsUtils.putValue(context, "account", loginName);
        PrefsUtils.putValue(context, "token", data.getToken());
        PrefsUtils.putValue(context, "last_userid", String.valueOf(data.getUserId()));
    }

    /**
     * Either outcome opens home; a failure only skips saving the account (as in LoginActivity).
     * The login/registration screens below are cleared.
     */
    private static void loadMyAccount(final Activity ctx, final BaseActivity callback) {
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).myAccount(
                AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(ctx))
                .subscribe(new BaseObserver<Account>(ctx, "Login_myAccount") {
                    @Override
                    protected void onHandleSuccess(Account account, String msg, String suggestAction) {
                        if (account != null) {
                            // A null image path is saved as "".
                            PrefsUtils.putValue(ctx, "avator_url", account.getImagePath() == null ? "" : account.getImagePath());
                            AppState.getInstance().setAccount(account);
                            AppState.getInstance().setPendingRefresh(true);
                            AppState.getInstance().setRealNameVerified(false);
                        }
                        openHome(ctx, callback);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        // NO_HINT is passed, so the failure is not shown to the user before home
                        // opens.
                        callback.onRequestError(throwable, BaseActivity.ERROR_HINT.NO_HINT);
                        openHome(ctx, callback);
                    }
                });
    }

    private static void openHome(Activity ctx, BaseActivity callback) {
        callback.hideProgressDialog();
        Intent intent = new Intent(ctx, MainActivity.class);
        // The task is cleared so that Back does not return to the login or registration screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
        ctx.finish();
    }
}
