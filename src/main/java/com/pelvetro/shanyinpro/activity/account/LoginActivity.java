/*
 * Signs a user in with a mobile number and password, then loads their account and opens
 * MainActivity. onCreate builds the views and asks for storage permission, and the update check
 * starts only if it is granted. doLogin runs validateInputs, encodes the password and calls
 * UserServices.login. On success, saveLoginInfo fills AppState and preferences, and loadMyAccount
 * then reads the user name and token from AppState, so it must run after. A reply whose remark is
 * "1" sends the user to FindPasswordActivity to set a password. Other buttons open registration,
 * password recovery or a hotline dialog that can start the phone dialer.
 */
package com.pelvetro.shanyinpro.activity.account;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.LoginBaseBinding;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.log.LogManager;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.entity.Account;
import com.pelvetro.shanyinpro.entity.LoginResp;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.update.UpdateChecker;
import com.pelvetro.shanyinpro.utils.EditTextHelper;
import com.pelvetro.shanyinpro.utils.PasswordEncoder;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.SettingsStore;
import com.pelvetro.shanyinpro.utils.Validators;
import com.pelvetro.shanyinpro.utils.VersionUtils;

public class LoginActivity extends BaseActivity {
    /**
     * account and password are read from the form by validateInputs; encryptedPassword is set in
     * doLogin and saved to SettingsStore after a successful login.
     */
    private String account;
    private String encryptedPassword;
    private String password;
    /**
     * Holds the exact hotline dialog text so onConformClick can tell that dialog apart from other
     * confirmations; it stays "" until the hotline button is pressed.
     */
    private String hotline = "";
    private LoginBaseBinding binding;
    /**
     * Stays null until storage permission is granted and checkForUpdate runs.
     */
    private UpdateChecker updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        initViews();
        // Runs after initViews(). The update check in checkForUpdate() starts only once storage
        // permission is granted.
        requestPermission();
    }

    private void requestPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> onPermissionResult(aBoolean));
    }

    /**
     * A denial only shows a toast; login still works, but no update check is made.
     */
    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            checkForUpdate();
        } else {
            showShortToast("权限被禁止，将影响APP部分功能的使用。");
        }
    }

    private void checkForUpdate() {
        updateChecker = new UpdateChecker(this);
        updateChecker.checkUpdate("auto");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // updateChecker is assigned only in checkForUpdate(), so a result with code 10086 expects the
        // permission to have been granted first.
        if (requestCode == 10086) {
            updateChecker.checkInstallPermission();
        }
    }

    protected void initViews() {
        // While the eye toggle is checked the password shows as plain text; while unchecked it is
        // masked again.
        binding.eyeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordVisibilityChanged(buttonView, isChecked));
        binding.eyeCheck.setChecked(false);
        binding.loginAccount.setSelection(binding.loginAccount.getText().toString().length());
        // Restores the number saved by saveLoginInfo after the last successful login;
        // RegisterActivity also writes this key after it signs a user up.
        String savedAccount = (String) PrefsUtils.getValue(this, "account", "");
        binding.loginAccount.setText(savedAccount);
        binding.loginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String log_account = binding.loginAccount.getText().toString();
                String storedAccount = (String) PrefsUtils.getValue(LoginActivity.this, "account", "");
            }
        });
        // The cursor goes to the end of the restored number, e.g. position 11 for an 11-digit
        // account.
        if (!TextUtils.isEmpty(savedAccount)) {
            binding.loginAccount.setSelection(savedAccount.length());
        }
        EditTextHelper.setupInput(binding.loginAccount);
        EditTextHelper.setupInput(binding.loginPwd);
        EditTextHelper.setupDigitInput(binding.loginAccount);
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.loginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.loginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public void onForgetPwdClick(View view) {
        startActivity(new Intent(this, FindPasswordActivity.class));
    }

    public void onHotlineClick(View view) {

        // The formatted text is both the dialog message and the key that onConformClick compares
        // against.
        hotline = String.format(getStrings(R.string.text_call_phone), "400-000-0000");
        showDialog(hotline, true);
    }

    public void onLoginClick(View view) {
        doLogin();
    }

    public void onRegistClick(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * The two refresh flags are written before any check, so they are set even when validation
     * fails. The checks run in order: an empty account or a non-mobile account shakes tab_1, and
     * an empty password shakes tab_2. Each failure shows a toast and returns false; password
     * length and rules are not checked at login.
     */
    private boolean validateInputs() {
        account = binding.loginAccount.getText().toString();
        PrefsUtils.putValue(LoginActivity.this, "refresh_account", true);
        PrefsUtils.putValue(LoginActivity.this, "refresh_user_bank_account", true);
        password = binding.loginPwd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            shakeView(R.id.tab_1);
            showShortToast(getStrings(R.string.msg_please_input_account));
            return false;
        } else if (!Validators.isMobile(account)) {
            shakeView(R.id.tab_1);
            showShortToast(getStrings(R.string.msg_please_input_account_11));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            showShortToast(getStrings(R.string.msg_please_input_password));
            shakeView(R.id.tab_2);
            return false;
        }
        return true;
    }

    private void doLogin() {
        if (!validateInputs()) {
            return;
        }
        // The progress dialog opens before encoding, so the failed-encoding path below must hide
        // it again.
        showProgressDialog(getStrings(R.string.msg_is_logining));
        String encodedPassword = null;
        try {
            encodedPassword = PasswordEncoder.encodePassword(this, this.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown exception leaves encodedPassword null, and the request is never sent.
        if (encodedPassword == null) {
            hideProgressDialog();
            showShortToast("密码加密失败");
            return;
        }
        // encodedPassword is non-null at this point; an empty result is kept as an empty string.
        this.encryptedPassword = TextUtils.isEmpty(encodedPassword) ? "" : encodedPassword;
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .login(account, encryptedPassword, RequestTagManager.ClientType.UA.toString(),
                        VersionUtils.getVersionName(this), "Android", "Y", "06")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new Observer<Response<LoginResp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<LoginResp> response) {
                        // The dialog is hidden first for every response, whichever branch then
                        // runs.
                        hideProgressDialog();
                        if (response.success) {
                            EventReporter.onLoginEvent(LoginActivity.this, "login", true, null);
                            hideProgressDialog();
                            // saveLoginInfo must come before loadMyAccount, which reads the user
                            // name and token it stores in AppState.
                            saveLoginInfo(response.getData());
                            SettingsStore.getInstance().setLoginName(account);
                            SettingsStore.getInstance().setLoginPassword(encryptedPassword);
                            LogManager.getInstance().requestInit();
                            // 请求服务端，获取用户账目信息并跳转界面
                            loadMyAccount();
                        } else if (!TextUtils.isEmpty(response.getRemark())&&response.getRemark().equals("1")) {
                            if(!TextUtils.isEmpty(response.getSuggestAction())){
                                Intent intent=new Intent();
                                intent.putExtra("title","首次登录需设置密码");
                                intent.putExtra("phone", binding.loginAccount.getText().toString());
                                intent.setClass(LoginActivity.this, FindPasswordActivity.class);
                                startActivity(intent);
                            }
                        }else if(response.success==false){
                            ServerException exception = new ServerException();
                            exception.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
                            exception.message = response.msg;
                            EventReporter.onLoginEvent(LoginActivity.this, "login", false, null);
                            hideProgressDialog();
                            onRequestError(exception, ERROR_HINT.DIALOG);
                        }
                    }

                    // Transport or parsing errors record a failed login event and show a dialog.
                    @Override
                    public void onError(Throwable e) {
                        EventReporter.onLoginEvent(LoginActivity.this, "login", false, null);
                        hideProgressDialog();
                        onRequestError(e, ERROR_HINT.DIALOG);
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * The id must exist in the current layout, because the animation starts on whatever
     * findViewById returns.
     */
    private void shakeView(int id) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        View view = findViewById(id);
        view.startAnimation(animation);
    }

    /**
     * Fills AppState from the login reply and resets its flags. It then saves the account, token
     * and user id in preferences; the user id is turned into a string both by concatenation and by
     * String.valueOf.
     */
    private void saveLoginInfo(LoginResp dataBean) {
        AppState.getInstance().setUserName(dataBean.getPhoneNo());
        AppState.getInstance().setToken(dataBean.getToken());
        AppState.getInstance().setUserId(dataBean.getUserId() + "");
        AppState.getInstance().setEnabled(true);
        AppState.getInstance().setPendingRefresh(false);
        AppState.getInstance().setMposEnabled(false);
        AppState.getInstance().setCardAuthorized(false);
        PrefsUtils.putValue(LoginActivity.this, "account", account);
        PrefsUtils.putValue(LoginActivity.this, "token", dataBean.getToken());
        PrefsUtils.putValue(LoginActivity.this, "last_userid", String.valueOf(dataBean.getUserId()));
    }

    @Override
    public void onConformClick(String btnValue) {
        super.onConformClick(btnValue);
        // The dialer opens only when the confirmed text equals hotline; any other dialog only gets
        // the base handling.
        if (btnValue.equals(hotline)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "400-000-0000");
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * MainActivity opens and this screen finishes whether the account request succeeds or fails.
     * Failures use NO_HINT, so a failed account fetch does not block login.
     */
    private void loadMyAccount() {
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).myAccount(
                AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<Account>(this, "Login_myAccount") {
                    @Override
                    protected void onHandleSuccess(Account account, String msg, String suggestAction) {
                        saveAccount(account);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        onRequestError(throwable, ERROR_HINT.NO_HINT);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }

    /**
     * The avatar path goes to preferences and the Account object to AppState. pendingRefresh is
     * set to true here, after saveLoginInfo had set it to false.
     */
    private void saveAccount(Account account) {
        PrefsUtils.putValue(this, "avator_url", account.getImagePath());
        AppState.getInstance().setAccount(account);
        AppState.getInstance().setPendingRefresh(true);
        AppState.getInstance().setRealNameVerified(false);
    }

}
